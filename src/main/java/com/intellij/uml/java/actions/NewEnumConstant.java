package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.psi.PsiClass;
import com.intellij.uml.java.JavaUmlCategoryManager;

public class NewEnumConstant extends NewJavaClassElement {
  public NewEnumConstant() {
    super("Enum Constant", "Creates a new enum constant", null);
  }

  @Override
  public String getActionName() {
    return "Create New Enum Constant";
  }

  @Override
  public DiagramCategory getCategory() {
    return JavaUmlCategoryManager.FIELDS;
  }

  @Override
  public Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) {
    throw new UnsupportedOperationException();
  }
}
