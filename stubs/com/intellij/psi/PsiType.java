// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class PsiType {
  public abstract String getPresentableText();

  public abstract String getCanonicalText();

  public <A> A accept(PsiTypeVisitor<A> visitor) {
    return visitor.visitType(this);
  }

  public boolean hasAnnotation(String qualifiedName) {
    return false;
  }

  public PsiType getDeepComponentType() {
    return this;
  }

  @Override
  public String toString() {
    return getPresentableText();
  }
}
