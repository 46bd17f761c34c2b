package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.actions.DiagramCreateNewElementAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Base for the actions that make a new class of some kind next to the diagram's seed.
 */
public abstract class CreateNewBase extends DiagramCreateNewElementAction<PsiElement, String> {
  protected CreateNewBase(@NotNull Supplier<@Nls String> name, Icon icon) {
    super(name, icon);
  }

  public abstract String getTitle();

  public abstract PsiClass create(PsiDirectory directory, String name);

  @Override
  public String prepare(PsiElement element, DiagramBuilder builder) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void execute(DiagramBuilder builder, String name, AnActionEvent e) {
    throw new UnsupportedOperationException();
  }
}
