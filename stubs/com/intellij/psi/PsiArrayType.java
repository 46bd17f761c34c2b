// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class PsiArrayType extends PsiType {
  public abstract PsiType getComponentType();

  @Override
  public PsiType getDeepComponentType() {
    return getComponentType().getDeepComponentType();
  }
}
