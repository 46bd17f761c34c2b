// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiClassOwner extends PsiFile {
  String getPackageName();

  PsiClass[] getClasses();
}
