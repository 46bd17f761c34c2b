// Stand-in for the host IDE's API.
package com.intellij.psi.impl.light;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.util.IncorrectOperationException;

import javax.swing.Icon;

public abstract class LightElement implements PsiElement, Navigatable {
  private final PsiManager myManager;
  private final Language myLanguage;
  private PsiElement myNavigationElement = this;

  protected LightElement(PsiManager manager, Language language) {
    myManager = manager;
    myLanguage = language;
  }

  @Override public Project getProject() { return myManager.getProject(); }
  @Override public PsiManager getManager() { return myManager; }
  @Override public Language getLanguage() { return myLanguage; }
  @Override public PsiElement getParent() { return null; }
  @Override public PsiElement[] getChildren() { return EMPTY_ARRAY; }
  @Override public PsiFile getContainingFile() { return null; }
  @Override public PsiElement getNavigationElement() { return myNavigationElement; }
  public void setNavigationElement(PsiElement navigationElement) { myNavigationElement = navigationElement; }
  @Override public Icon getIcon(int flags) { return null; }
  /**
   * Always true in this stub, whereas the real light element reports the validity of its
   * navigation element whenever that element is not the light element itself.
   */
  @Override public boolean isValid() { return true; }
  @Override public boolean isPhysical() { return false; }
  @Override public void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }
  @Override public PsiReference getReference() { return null; }
  @Override public PsiReference[] getReferences() { return new PsiReference[0]; }
  @Override public TextRange getTextRange() { return null; }
  @Override public String getText() { return null; }
  @Override public PsiElement add(PsiElement element) { throw new IncorrectOperationException("Not in a file: " + this); }
  /**
   * Does nothing here, and the two methods below always deny navigation, while the platform
   * navigates to the element's navigation target.
   */
  @Override public void navigate(boolean requestFocus) { }
  @Override public boolean canNavigate() { return false; }
  @Override public boolean canNavigateToSource() { return false; }
  @Override public abstract String toString();
}
