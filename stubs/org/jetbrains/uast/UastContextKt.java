// Stand-in for the host IDE's API.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public final class UastContextKt {
  @SafeVarargs
  public static UElement toUElementOfExpectedTypes(PsiElement element, Class<? extends UElement>... types) {
    throw new UnsupportedOperationException();
  }
}
