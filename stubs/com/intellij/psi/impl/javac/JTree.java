// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiReference;
import com.sun.source.doctree.ReferenceTree;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.DocTreePathScanner;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.List;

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

    @Override public PsiElement resolve() { return model.psi(myTarget); }
    @Override public PsiReference getReference() { return this; }

    @Override
    public String getQualifiedName() {
      return myTarget instanceof TypeElement t ? t.getQualifiedName().toString() : myTarget.getSimpleName().toString();
    }
  }

  /** A declaration's javadoc comment, whose children are its references ({@link X}, @see X), or one of those references. */
  static final class Doc extends JElement {
    private final DocTreePath myPath;

    Doc(JavacModel model, DocTreePath path) {
      super(model);
      myPath = path;
    }

    @Override public DocTreePath getDocTreePath() { return myPath; }
    @Override public PsiFile getContainingFile() { return (PsiFile)model.psi(new TreePath(myPath.getTreePath().getCompilationUnit())); }

    @Override
    public PsiElement getParent() {
      return myPath.getLeaf() == myPath.getDocComment() ? model.psi(myPath.getTreePath())
             : model.doc(new DocTreePath(myPath.getTreePath(), myPath.getDocComment()));
    }

    @Override
    public PsiElement[] getChildren() {
      List<PsiElement> refs = new ArrayList<>();
      // Only a whole comment has children, and those are its references alone; IntelliJ's doc
      // comment also has its text, tags and tokens as children.
      if (myPath.getLeaf() == myPath.getDocComment()) {
        new DocTreePathScanner<Void, Void>() {
          @Override
          public Void visitReference(ReferenceTree tree, Void v) {
            refs.add(model.doc(getCurrentPath()));
            return null;
          }
        }.scan(myPath, null);
      }
      return refs.toArray(EMPTY_ARRAY);
    }
  }
}
