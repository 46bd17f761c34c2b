// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class PsiType {
  public abstract String getPresentableText();

  public abstract String getCanonicalText();

  public <A> A accept(PsiTypeVisitor<A> visitor) {
    return visitor.visitType(this);
  }

  /**
   * Always false here; the IDE checks the type's annotations.
   */
  public boolean hasAnnotation(String qualifiedName) {
    return false;
  }

  public PsiType getDeepComponentType() {
    return this;
  }

  /** Types are equal when their canonical texts are. */
  @Override
  public boolean equals(Object o) {
    return o instanceof PsiType type && getCanonicalText().equals(type.getCanonicalText());
  }

  @Override
  public int hashCode() {
    return getCanonicalText().hashCode();
  }

  @Override
  public String toString() {
    return getPresentableText();
  }
}
