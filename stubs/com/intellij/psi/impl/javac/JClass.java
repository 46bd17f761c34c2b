// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.icons.PlaceholderIcon;
import com.intellij.psi.JavaRecursiveElementVisitor;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiTypeParameterList;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.TreePath;
import com.sun.tools.javac.code.Flags;
import com.sun.tools.javac.code.Symbol;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.TypeMirror;
import javax.swing.Icon;

/** A class over its TypeElement. The members of a source class are those written in it, in source order. */
public class JClass extends JDecl implements PsiClass {
  private List<PsiElement> myMembers;
  private JList.Refs myExtends;
  private JList.Refs myImplements;

  JClass(JavacModel model, Element e) {
    super(model, e);
  }

  @Override
  public String getQualifiedName() {
    return e instanceof TypeElement t && (t.getNestingKind() == NestingKind.TOP_LEVEL || t.getNestingKind() == NestingKind.MEMBER)
           ? t.getQualifiedName().toString() : null;
  }

  @Override
  public String getName() {
    return e.getSimpleName().isEmpty() ? null : super.getName();
  }

  @Override public boolean isInterface() { return e.getKind().isInterface(); }
  @Override public boolean isAnnotationType() { return e.getKind() == ElementKind.ANNOTATION_TYPE; }
  @Override public boolean isEnum() { return e.getKind() == ElementKind.ENUM; }
  @Override public boolean isRecord() { return e.getKind() == ElementKind.RECORD; }
  @Override public PsiField[] getFields() { return members(PsiField.class).toArray(PsiField.EMPTY_ARRAY); }
  @Override public PsiMethod[] getMethods() { return members(PsiMethod.class).toArray(PsiMethod.EMPTY_ARRAY); }
  @Override public PsiMethod[] getConstructors() { return members(PsiMethod.class).stream().filter(PsiMethod::isConstructor).toArray(PsiMethod[]::new); }
  @Override public PsiClass[] getInnerClasses() { return members(PsiClass.class).toArray(PsiClass.EMPTY_ARRAY); }
  @Override public PsiTypeParameterList getTypeParameterList() { return new JList.TypeParameters(this); }

  private <T> List<T> members(Class<T> kind) {
    if (myMembers == null) {
      TreePath path = getTreePath();
      myMembers = path != null && path.getLeaf() instanceof ClassTree tree
                  ? tree.getMembers().stream().map(m -> new TreePath(path, m)).filter(m -> model.range(m) != null).map(model::psi).toList()
                  : e.getEnclosedElements().stream().filter(m -> !isMadeByKotlinCompiler(m)).map(model::psi).toList();
      if (path != null && isRecord()) { // a record's canonical constructor is there even when it is not written
        myMembers = Stream.concat(myMembers.stream(), e.getEnclosedElements().stream()
          .filter(m -> m.getKind() == ElementKind.CONSTRUCTOR).map(model::psi)).distinct().toList();
      }
    }
    return myMembers.stream().filter(kind::isInstance).map(kind::cast).toList();
  }

  /** A bridge or a lambda body in a Kotlin class file, which a light class made from the source doesn't have; javac leaves out synthetic members itself. */
  private boolean isMadeByKotlinCompiler(Element m) {
    return JavacModel.annotated(e, "kotlin.Metadata") &&
           ((((Symbol)m).flags() & Flags.BRIDGE) != 0 || m.getSimpleName().toString().contains("$lambda"));
  }

  @Override
  public PsiClass getSuperClass() {
    return e instanceof TypeElement t ? model.classOf(t.getSuperclass()) : null;
  }

  /** The implemented interfaces of a class, the extended ones of an interface, the bounds of a type parameter. */
  @Override
  public PsiClass[] getInterfaces() {
    List<? extends TypeMirror> types = e instanceof TypeElement t ? t.getInterfaces() : ((TypeParameterElement)e).getBounds();
    return types.stream().map(model::classOf).filter(Objects::nonNull).toArray(PsiClass[]::new);
  }

  @Override
  public PsiClass[] getSupers() {
    return Stream.concat(Stream.ofNullable(getSuperClass()), Stream.of(getInterfaces())).toArray(PsiClass[]::new);
  }

  @Override
  public PsiReferenceList getExtendsList() {
    return myExtends == null ? myExtends = new JList.Refs(this, PsiReferenceList.Role.EXTENDS_LIST) : myExtends;
  }

  @Override
  public PsiReferenceList getImplementsList() {
    return myImplements == null ? myImplements = new JList.Refs(this, PsiReferenceList.Role.IMPLEMENTS_LIST) : myImplements;
  }

  /** The reference list that holds a child tree of this class, or the class itself; javac keeps an interface's extends list as implements. */
  PsiElement listHolding(Tree child) {
    if (!(getTreePath().getLeaf() instanceof ClassTree tree)) return this;
    if (child == tree.getExtendsClause() || isInterface() && tree.getImplementsClause().contains(child)) return getExtendsList();
    return tree.getImplementsClause().contains(child) ? getImplementsList() : this;
  }

  @Override
  public Icon getIcon(int flags) {
    // The flags argument is ignored, and a placeholder icon named for the kind is returned,
    // whereas IntelliJ draws the real icon with the visibility and other marks the flags ask for.
    return new PlaceholderIcon(isAnnotationType() ? "annotation" : isInterface() ? "interface" : isEnum() ? "enum" : isRecord() ? "record" : "class");
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaRecursiveElementVisitor java) java.visitClass(this);
    else visitor.visitElement(this);
  }

  static final class Anonymous extends JClass implements PsiAnonymousClass {
    Anonymous(JavacModel model, Element e) {
      super(model, e);
    }

    @Override
    public PsiClassType getBaseClassType() {
      TypeElement t = (TypeElement)e;
      return (PsiClassType)model.type(t.getInterfaces().isEmpty() ? t.getSuperclass() : t.getInterfaces().get(0));
    }
  }

  static final class TypeParameter extends JClass implements PsiTypeParameter {
    TypeParameter(JavacModel model, Element e) {
      super(model, e);
    }

    /** Not a member of the class or method that declares it. */
    @Override
    public PsiClass getContainingClass() {
      return null;
    }
  }
}
