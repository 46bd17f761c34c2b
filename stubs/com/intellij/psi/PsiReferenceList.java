// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiReferenceList extends PsiElement {
  Role getRole();

  PsiJavaCodeReferenceElement[] getReferenceElements();

  enum Role { EXTENDS_LIST, IMPLEMENTS_LIST }
}
