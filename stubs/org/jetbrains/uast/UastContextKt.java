// Stand-in for the host IDE's API.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

import java.util.Arrays;

public final class UastContextKt {
  /** The UAST element of a PSI element, when it is of one of the given types. */
  @SafeVarargs
  public static UElement toUElementOfExpectedTypes(PsiElement element, Class<? extends UElement>... types) {
    UElement u = JavacUast.of(element);
    return u != null && Arrays.stream(types).anyMatch(t -> t.isInstance(u)) ? u : null;
  }
}
