// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiTypeParameter extends PsiClass {
  PsiTypeParameter[] EMPTY_ARRAY = new PsiTypeParameter[0];
}
