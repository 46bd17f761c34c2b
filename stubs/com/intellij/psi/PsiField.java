// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiField extends PsiDocCommentOwner, PsiNamedElement {
  PsiField[] EMPTY_ARRAY = new PsiField[0];

  PsiType getType();
}
