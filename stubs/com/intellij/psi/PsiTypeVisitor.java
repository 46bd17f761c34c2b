// Stand-in for the host IDE's API.
package com.intellij.psi;

public class PsiTypeVisitor<A> {
  public A visitType(PsiType type) {
    return null;
  }
}
