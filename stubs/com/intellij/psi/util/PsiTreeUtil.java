// Stand-in for the host IDE's API.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.function.Predicate;

public final class PsiTreeUtil {
  public static PsiElement findFirstParent(PsiElement element, Predicate<? super PsiElement> condition) {
    return findFirstParent(element, false, condition);
  }

  public static PsiElement findFirstParent(PsiElement element, boolean strict, Predicate<? super PsiElement> condition) {
    PsiElement e = strict && element != null ? element.getParent() : element;
    while (e != null && !condition.test(e)) e = e.getParent();
    return e;
  }
}
