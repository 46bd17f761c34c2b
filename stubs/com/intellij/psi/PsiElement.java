// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.TextRange;
import com.intellij.util.IncorrectOperationException;

import javax.swing.Icon;

public interface PsiElement extends Iconable {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  PsiElement getParent();

  PsiElement[] getChildren();

  PsiFile getContainingFile();

  Language getLanguage();

  PsiManager getManager();

  PsiElement getNavigationElement();

  @Override
  Icon getIcon(int flags);

  boolean isValid();

  boolean isPhysical();

  void accept(PsiElementVisitor visitor);

  PsiReference getReference();

  PsiReference[] getReferences();

  TextRange getTextRange();

  String getText();

  PsiElement add(PsiElement element) throws IncorrectOperationException;
}
