// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiWildcardType;

import java.util.stream.Collectors;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.WildcardType;

/** PsiTypes over javac's TypeMirrors. */
final class JTypes {
  static PsiType of(JavacModel model, TypeMirror type) {
    return switch (type.getKind()) {
      case ARRAY -> new Array(model, type);
      case WILDCARD -> new Wildcard(model, type);
      // Every other kind becomes a class type here, including javac's null, intersection, union
      // and error types; IntelliJ has its own null, intersection and disjunction types for these.
      default -> type.getKind().isPrimitive() || type.getKind() == TypeKind.VOID ? new Primitive(type) : new ClassType(model, type);
    };
  }

  /** Simple names for the presentable text, qualified ones for the canonical text. */
  static String text(TypeMirror type, boolean canonical) {
    return switch (type.getKind()) {
      case ARRAY -> text(((ArrayType)type).getComponentType(), canonical) + "[]";
      case WILDCARD -> {
        WildcardType wildcard = (WildcardType)type;
        yield wildcard.getExtendsBound() != null ? "? extends " + text(wildcard.getExtendsBound(), canonical)
              : wildcard.getSuperBound() != null ? "? super " + text(wildcard.getSuperBound(), canonical) : "?";
      }
      case DECLARED -> {
        TypeElement element = (TypeElement)((DeclaredType)type).asElement();
        String arguments = ((DeclaredType)type).getTypeArguments().stream().map(t -> text(t, canonical))
          .collect(Collectors.joining(canonical ? "," : ", ", "<", ">"));
        yield (canonical ? element.getQualifiedName() : element.getSimpleName()) + (arguments.equals("<>") ? "" : arguments);
      }
      case TYPEVAR -> ((TypeVariable)type).asElement().getSimpleName().toString();
      default -> type.getKind().isPrimitive() || type.getKind() == TypeKind.VOID ? type.getKind().name().toLowerCase() : type.toString();
    };
  }

  /** A class type, or a type variable, whose class is its type parameter. */
  static final class ClassType extends PsiClassType {
    private final JavacModel myModel;
    private final TypeMirror myType;

    ClassType(JavacModel model, TypeMirror type) {
      myModel = model;
      myType = type;
    }

    @Override
    public PsiClass resolve() {
      return myType instanceof TypeVariable variable ? (PsiClass)myModel.psi(variable.asElement()) : myModel.classOf(myType);
    }

    @Override
    public PsiType[] getParameters() {
      return myType.getKind() != TypeKind.DECLARED ? new PsiType[0]
             : ((DeclaredType)myType).getTypeArguments().stream().map(myModel::type).toArray(PsiType[]::new);
    }

    @Override public String getClassName() { return getPresentableText().replaceFirst("<.*", ""); }
    @Override public String getPresentableText() { return text(myType, false); }
    @Override public String getCanonicalText() { return text(myType, true); }
    @Override public boolean hasAnnotation(String qualifiedName) { return JavacModel.annotated(myType, qualifiedName); }
  }

  static final class Array extends PsiArrayType {
    private final JavacModel myModel;
    private final TypeMirror myType;

    Array(JavacModel model, TypeMirror type) {
      myModel = model;
      myType = type;
    }

    @Override public PsiType getComponentType() { return myModel.type(((ArrayType)myType).getComponentType()); }
    @Override public String getPresentableText() { return text(myType, false); }
    @Override public String getCanonicalText() { return text(myType, true); }
    @Override public boolean hasAnnotation(String qualifiedName) { return JavacModel.annotated(myType, qualifiedName); }
  }

  static final class Wildcard extends PsiWildcardType {
    private final JavacModel myModel;
    private final WildcardType myType;

    Wildcard(JavacModel model, TypeMirror type) {
      myModel = model;
      myType = (WildcardType)type;
    }

    @Override
    public PsiType getBound() {
      TypeMirror bound = myType.getExtendsBound() != null ? myType.getExtendsBound() : myType.getSuperBound();
      return bound == null ? null : myModel.type(bound);
    }

    @Override public String getPresentableText() { return text(myType, false); }
    @Override public String getCanonicalText() { return text(myType, true); }
    @Override public boolean hasAnnotation(String qualifiedName) { return JavacModel.annotated(myType, qualifiedName); }
  }

  static final class Primitive extends PsiPrimitiveType {
    private final TypeMirror myType;

    Primitive(TypeMirror type) {
      myType = type;
    }

    @Override public String getPresentableText() { return text(myType, false); }
    @Override public String getCanonicalText() { return text(myType, true); }
    @Override public boolean hasAnnotation(String qualifiedName) { return JavacModel.annotated(myType, qualifiedName); }
  }
}
