// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiClass extends PsiDocCommentOwner, PsiQualifiedNamedElement {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  boolean isInterface();

  boolean isAnnotationType();

  boolean isEnum();

  boolean isRecord();

  PsiField[] getFields();

  PsiMethod[] getMethods();

  PsiMethod[] getConstructors();

  PsiClass[] getInnerClasses();

  PsiTypeParameterList getTypeParameterList();

  PsiClass getSuperClass();

  PsiClass[] getInterfaces();

  PsiClass[] getSupers();

  PsiReferenceList getExtendsList();

  PsiReferenceList getImplementsList();
}
