package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.psi.PsiClass;
import com.intellij.uml.java.JavaUmlCategoryManager;

import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Base for the actions that add a method or a constructor to a class node.
 */
public abstract class NewJavaMethodBase extends NewJavaClassElement {
  public NewJavaMethodBase(@Nls String name, @Nls String description, Icon icon) {
    super(name, description, icon);
  }

  public NewJavaMethodBase(@NotNull Supplier<@Nls String> name, @NotNull Supplier<@Nls String> description, Icon icon) {
    super(name, description, icon);
  }

  public abstract boolean isConstructor();

  public abstract String getHelpRef();

  @Override
  public DiagramCategory getCategory() {
    return isConstructor() ? JavaUmlCategoryManager.CONSTRUCTORS : JavaUmlCategoryManager.METHODS;
  }

  @Override
  public Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) {
    throw new UnsupportedOperationException();
  }
}
