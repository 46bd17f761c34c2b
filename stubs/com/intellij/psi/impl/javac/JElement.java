// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.TreePath;

import javax.swing.Icon;

/** A PSI element of one analysis; a source element stands over its javac tree path. */
public abstract class JElement implements PsiElement, Navigatable {
  final JavacModel model;

  JElement(JavacModel model) {
    this.model = model;
  }

  public JavacModel getModel() {
    return model;
  }

  /** The tree of this element; null for one without (binary classes, folders, packages, lists). */
  public TreePath getTreePath() {
    return null;
  }

  /** The doc tree of a javadoc comment or of a reference in it; null for other elements. */
  public DocTreePath getDocTreePath() {
    return null;
  }

  @Override public Project getProject() { return model.project; }
  @Override public PsiManager getManager() { return PsiManager.getInstance(model.project); }
  @Override public Language getLanguage() { return JavaLanguage.INSTANCE; }
  @Override public PsiElement getNavigationElement() { return this; }
  @Override public Icon getIcon(int flags) { return null; }
  @Override public boolean isValid() { return model == model.project.model() || model.text != null; }
  @Override public boolean isPhysical() { return getTreePath() != null && model.text == null; }
  @Override public PsiElement add(PsiElement element) { return Writes.add(this, element); }
  @Override public void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }
  @Override public PsiReference getReference() { return null; }
  @Override public PsiReference[] getReferences() { return getReference() == null ? new PsiReference[0] : new PsiReference[]{getReference()}; }
  /**
   * Does nothing here, whereas IntelliJ opens the element in an editor.
   */
  @Override public void navigate(boolean requestFocus) { }
  @Override public boolean canNavigate() { return isPhysical(); }
  @Override public boolean canNavigateToSource() { return isPhysical(); }

  @Override
  public PsiElement getParent() {
    return getTreePath() == null ? null : model.parentOf(getTreePath());
  }

  @Override
  public PsiElement[] getChildren() {
    return getTreePath() == null ? EMPTY_ARRAY : model.children(getTreePath());
  }

  @Override
  public PsiFile getContainingFile() {
    return getTreePath() == null ? null : (PsiFile)model.psi(new TreePath(getTreePath().getCompilationUnit()));
  }

  @Override
  public TextRange getTextRange() {
    return getTreePath() == null ? null : model.range(getTreePath());
  }

  @Override
  public String getText() {
    TextRange range = getTextRange();
    return range == null ? null : getContainingFile().getText().substring(range.getStartOffset(), range.getEndOffset());
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + (this instanceof PsiNamedElement named ? ":" + named.getName() : "");
  }
}
