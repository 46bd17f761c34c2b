// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiTypeParameterList extends PsiElement {
  PsiTypeParameter[] getTypeParameters();
}
