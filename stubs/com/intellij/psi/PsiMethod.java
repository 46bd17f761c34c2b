// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiMethod extends PsiDocCommentOwner, PsiNamedElement {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  PsiType getReturnType();

  boolean isConstructor();

  PsiParameterList getParameterList();
}
