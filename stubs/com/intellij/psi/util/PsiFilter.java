// Stand-in for the host IDE's API.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

public class PsiFilter<T> {
  private final Class<T> myClass;

  public PsiFilter(Class<T> filteredClass) {
    myClass = filteredClass;
  }

  public Class<T> getFilteredClass() {
    return myClass;
  }

  public boolean accept(T element) {
    return true;
  }

  public boolean areEquivalent(T e1, T e2) {
    return ((PsiElement)e1).getManager().areElementsEquivalent((PsiElement)e1, (PsiElement)e2);
  }
}
