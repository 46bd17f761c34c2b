// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiTypeParameterList;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Parameterizable;

/** A list of a declaration that javac keeps no tree for; its text range spans its children. */
abstract class JList extends JElement {
  final JDecl owner;

  JList(JDecl owner) {
    super(owner.model);
    this.owner = owner;
  }

  @Override public PsiElement getParent() { return owner; }
  @Override public PsiFile getContainingFile() { return owner.getContainingFile(); }
  @Override public boolean isPhysical() { return owner.isPhysical(); }

  @Override
  public TextRange getTextRange() {
    List<TextRange> ranges = Arrays.stream(getChildren()).map(PsiElement::getTextRange).filter(Objects::nonNull).toList();
    // Modifiers has no getChildren of its own, so its children are always empty and its range here
    // is always null; in IntelliJ even an empty list keeps a zero-length range at its place.
    return ranges.isEmpty() ? null : new TextRange(ranges.get(0).getStartOffset(), ranges.get(ranges.size() - 1).getEndOffset());
  }

  static final class Modifiers extends JList implements PsiModifierList {
    Modifiers(JDecl owner) {
      super(owner);
    }

    @Override
    public boolean hasModifierProperty(String name) {
      return owner.hasModifierProperty(name);
    }
  }

  static final class Parameters extends JList implements PsiParameterList {
    Parameters(JDecl owner) {
      super(owner);
    }

    @Override
    public PsiParameter[] getParameters() {
      return ((ExecutableElement)owner.e).getParameters().stream().map(p -> (PsiParameter)model.psi(p)).toArray(PsiParameter[]::new);
    }

    @Override public int getParametersCount() { return ((ExecutableElement)owner.e).getParameters().size(); }
    @Override public PsiElement[] getChildren() { return getParameters(); }
  }

  static final class TypeParameters extends JList implements PsiTypeParameterList {
    TypeParameters(JDecl owner) {
      super(owner);
    }

    @Override
    public PsiTypeParameter[] getTypeParameters() {
      return owner.e instanceof Parameterizable p
             ? p.getTypeParameters().stream().map(t -> (PsiTypeParameter)model.psi(t)).toArray(PsiTypeParameter[]::new)
             : PsiTypeParameter.EMPTY_ARRAY;
    }

    @Override public PsiElement[] getChildren() { return getTypeParameters(); }
  }

  /** The extends or implements list of a class: the references written there. */
  static final class Refs extends JList implements PsiReferenceList {
    private final Role myRole;

    Refs(JClass owner, Role role) {
      super(owner);
      myRole = role;
    }

    @Override
    public Role getRole() {
      return myRole;
    }

    @Override
    public PsiJavaCodeReferenceElement[] getReferenceElements() {
      TreePath path = owner.getTreePath();
      if (path == null || !(path.getLeaf() instanceof ClassTree tree)) return new PsiJavaCodeReferenceElement[0];
      List<Tree> supers = new ArrayList<>(tree.getImplementsClause());
      if (tree.getExtendsClause() != null) supers.add(0, tree.getExtendsClause());
      return supers.stream().filter(t -> ((JClass)owner).listHolding(t) == this).map(t -> model.psi(new TreePath(path, t)))
        .filter(PsiJavaCodeReferenceElement.class::isInstance).toArray(PsiJavaCodeReferenceElement[]::new);
    }

    @Override public PsiElement[] getChildren() { return getReferenceElements(); }
  }
}
