// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiParameterList extends PsiElement {
  PsiParameter[] getParameters();

  int getParametersCount();
}
