// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class PsiClassType extends PsiType {
  public abstract PsiClass resolve();

  public abstract String getClassName();

  public abstract PsiType[] getParameters();
}
