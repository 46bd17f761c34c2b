// Stand-in for the host IDE's API.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.impl.javac.JElement;
import com.intellij.psi.impl.javac.JavacModel;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.tree.ArrayTypeTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.InstanceOfTree;
import com.sun.source.tree.MethodInvocationTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.NewClassTree;
import com.sun.source.tree.ParameterizedTypeTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TypeCastTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.tree.WildcardTree;
import com.sun.source.util.TreePath;

import org.jetbrains.uast.visitor.UastVisitor;

/** UAST over the stand-in's PSI: each element stands over a PSI element and asks javac's trees. */
class JavacUast implements UElement {
  final JElement psi;
  final JavacModel model;

  JavacUast(PsiElement psi) {
    this.psi = (JElement)psi;
    model = this.psi.getModel();
  }

  /**
   * Elements of other kinds, such as methods, parameters and literals, give null here, while UAST
   * converts them too.
   */
  static UElement of(PsiElement e) {
    if (!(e instanceof JElement j)) return null;
    if (j.getDocTreePath() != null) return j.getDocTreePath().getLeaf() instanceof DocCommentTree ? new Comment(e) : new Name(e);
    TreePath path = j.getTreePath();
    if (path == null || path.getParentPath() == null) return null;
    Tree t = path.getLeaf(), parent = path.getParentPath().getLeaf();
    if (e instanceof PsiAnonymousClass) return new AnonymousClass(e);
    if (e instanceof PsiClass && !(e instanceof PsiTypeParameter)) return new AClass(e);
    if (e instanceof PsiField) return new Field(e);
    if (t instanceof MethodInvocationTree || t instanceof NewClassTree) return new Call(e);
    if (parent instanceof VariableTree v && v.getType() == t || parent instanceof MethodTree m && m.getReturnType() == t ||
        parent instanceof TypeCastTree c && c.getType() == t || parent instanceof InstanceOfTree i && i.getType() == t ||
        parent instanceof ParameterizedTypeTree p && p.getTypeArguments().contains(t) || parent instanceof NewArrayTree n && n.getType() == t ||
        parent instanceof ArrayTypeTree || parent instanceof WildcardTree) {
      return new TypeRef(e);
    }
    return t instanceof IdentifierTree ? new Name(e) : null;
  }

  @Override
  public PsiElement getSourcePsi() {
    return psi;
  }

  /** The nearest PSI parent that is a UAST element, up to the file. */
  @Override
  public UElement getUastParent() {
    // This skips PSI parents that of() turns down, such as a method around a call, and stops below
    // the file, whereas UAST's parent chain includes UMethod and ends at a UFile.
    for (PsiElement p = psi.getParent(); p != null && !(p instanceof PsiFile); p = p.getParent()) {
      UElement u = of(p);
      if (u != null) return u;
    }
    return null;
  }

  @Override
  public void accept(UastVisitor visitor) {
    // This visits this element alone and never its children, whatever the visitor returns, unlike
    // UAST, where accept walks into the children unless the visitor returns true.
    visitor.visitElement(this);
  }

  static class AClass extends JavacUast implements UClass {
    AClass(PsiElement psi) { super(psi); }
    @Override public String getQualifiedName() { return ((PsiClass)psi).getQualifiedName(); }
  }

  static final class AnonymousClass extends AClass implements UAnonymousClass {
    AnonymousClass(PsiElement psi) { super(psi); }
  }

  static final class Comment extends JavacUast implements UComment {
    Comment(PsiElement psi) { super(psi); }
  }

  static final class Field extends JavacUast implements UField {
    Field(PsiElement psi) { super(psi); }
    @Override public String getName() { return ((PsiField)psi).getName(); }
    @Override public void accept(UastVisitor visitor) { visitor.visitField(this); }

    @Override
    public UTypeReferenceExpression getTypeReference() {
      return new TypeRef(model.psi(new TreePath(psi.getTreePath(), ((VariableTree)psi.getTreePath().getLeaf()).getType())));
    }
  }

  /** A simple name in code, or a reference in a javadoc; it resolves to what it names. */
  static class Name extends JavacUast implements USimpleNameReferenceExpression {
    Name(PsiElement psi) { super(psi); }
    @Override public void accept(UastVisitor visitor) { visitor.visitSimpleNameReferenceExpression(this); }

    @Override
    public PsiElement resolve() {
      return model.psi(psi.getDocTreePath() != null ? model.trees.getElement(psi.getDocTreePath()) : model.trees.getElement(psi.getTreePath()));
    }
  }

  static final class TypeRef extends JavacUast implements UTypeReferenceExpression {
    TypeRef(PsiElement psi) { super(psi); }
    @Override public PsiType getType() { return model.type(model.trees.getTypeMirror(psi.getTreePath())); }
    @Override public void accept(UastVisitor visitor) { visitor.visitTypeReferenceExpression(this); }
  }

  /** A method call, or a `new` whose class reference resolves to the class made (an anonymous one too). */
  static final class Call extends JavacUast implements UCallExpression {
    Call(PsiElement psi) { super(psi); }
    @Override public PsiMethod resolve() { return model.psi(model.trees.getElement(psi.getTreePath())) instanceof PsiMethod m ? m : null; }
    @Override public void accept(UastVisitor visitor) { visitor.visitCallExpression(this); }

    @Override
    public UReferenceExpression getClassReference() {
      if (!(psi.getTreePath().getLeaf() instanceof NewClassTree)) return null;
      PsiElement made = model.psi(model.types.asElement(model.trees.getTypeMirror(psi.getTreePath())));
      return new Name(psi) {
        @Override public PsiElement resolve() { return made; }
      };
    }
  }
}
