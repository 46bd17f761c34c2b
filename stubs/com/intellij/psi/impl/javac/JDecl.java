// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.lang.Language;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNamedElement;
import com.sun.source.util.TreePath;

import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

/** A declaration (class, type parameter, method, field, parameter) over its javac Element; a binary one has no tree. */
public abstract class JDecl extends JElement implements PsiModifierListOwner, PsiNamedElement {
  private static final Language KOTLIN = new Language("kotlin", "Kotlin") { };
  final Element e;
  TreePath path;
  private boolean myPathSought;

  JDecl(JavacModel model, Element e) {
    super(model);
    this.e = e;
  }

  @Override
  public TreePath getTreePath() {
    if (path == null && !myPathSought) path = model.trees.getPath(e);
    myPathSought = true;
    return path;
  }

  @Override
  public PsiElement getParent() {
    return getTreePath() != null ? super.getParent() : model.psi(e.getEnclosingElement());
  }

  /** Kotlin for a compiled class that carries kotlin.Metadata and for its members (a Kotlin light class). */
  @Override
  public Language getLanguage() {
    Element c = e;
    while (c != null && !(c instanceof TypeElement)) c = c.getEnclosingElement();
    return c != null && JavacModel.annotated(c, "kotlin.Metadata") ? KOTLIN : super.getLanguage();
  }

  @Override
  public String getName() {
    return e.getSimpleName().toString();
  }

  @Override
  public PsiElement setName(String name) {
    // Always throws here, unlike IntelliJ, where setName renames the element.
    throw new UnsupportedOperationException();
  }

  /** The class whose member this is; null for a local or top-level class. */
  public PsiClass getContainingClass() {
    return e.getEnclosingElement() instanceof TypeElement t ? (PsiClass)model.psi(t) : null;
  }

  public boolean isDeprecated() {
    return model.elements.isDeprecated(e);
  }

  @Override
  public PsiModifierList getModifierList() {
    return new JList.Modifiers(this);
  }

  /** As javac reports the modifiers, implicit ones included; "packageLocal" when none of public, protected, private. */
  @Override
  public boolean hasModifierProperty(String name) {
    Set<Modifier> modifiers = e.getModifiers();
    if (name.equals(PsiModifier.PACKAGE_LOCAL)) {
      return !modifiers.contains(Modifier.PUBLIC) && !modifiers.contains(Modifier.PROTECTED) && !modifiers.contains(Modifier.PRIVATE);
    }
    return modifiers.stream().anyMatch(m -> m.toString().equals(name));
  }

  @Override
  public boolean hasAnnotation(String qualifiedName) {
    return JavacModel.annotated(e, qualifiedName);
  }
}
