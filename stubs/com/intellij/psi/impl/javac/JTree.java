// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiReference;
import com.sun.source.util.TreePath;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

/** Any other tree of a file: a statement, an expression, a type. */
class JTree extends JElement {
  private final TreePath myPath;

  JTree(JavacModel model, TreePath path) {
    super(model);
    myPath = path;
  }

  @Override
  public TreePath getTreePath() {
    return myPath;
  }

  @Override
  public String toString() {
    return myPath.getLeaf().getKind() + ":" + getText();
  }

  /** A name in code that refers to a class or type parameter. */
  static final class Ref extends JTree implements PsiJavaCodeReferenceElement {
    private final Element myTarget;

    Ref(JavacModel model, TreePath path, Element target) {
      super(model, path);
      myTarget = target;
    }

    @Override public PsiElement getElement() { return this; }
    @Override public PsiElement resolve() { return model.psi(myTarget); }
    @Override public PsiReference getReference() { return this; }

    @Override
    public String getQualifiedName() {
      return myTarget instanceof TypeElement t ? t.getQualifiedName().toString() : myTarget.getSimpleName().toString();
    }
  }
}
