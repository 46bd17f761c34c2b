// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.util.IncorrectOperationException;

public interface PsiElementFactory {
  PsiField createFieldFromText(String text, PsiElement context) throws IncorrectOperationException;

  PsiMethod createMethodFromText(String text, PsiElement context) throws IncorrectOperationException;

  PsiEnumConstant createEnumConstantFromText(String text, PsiElement context) throws IncorrectOperationException;

  PsiJavaCodeReferenceElement createClassReferenceElement(PsiClass aClass);
}
