// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

import javax.lang.model.element.Element;

/** A field, enum constant or parameter over its VariableElement. */
abstract class JVariable extends JDecl {
  JVariable(JavacModel model, Element e) {
    super(model, e);
  }

  public PsiType getType() {
    // A varargs parameter gets a plain array type here, not IntelliJ's ellipsis type.
    return model.type(e.asType());
  }

  static class Field extends JVariable implements PsiField {
    Field(JavacModel model, Element e) {
      super(model, e);
    }
  }

  static final class EnumConstant extends Field implements PsiEnumConstant {
    EnumConstant(JavacModel model, Element e) {
      super(model, e);
    }
  }

  static final class Parameter extends JVariable implements PsiParameter {
    Parameter(JavacModel model, Element e) {
      super(model, e);
    }
  }
}
