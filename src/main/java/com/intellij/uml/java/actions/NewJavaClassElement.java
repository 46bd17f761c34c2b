/*
 * Base for diagram actions that add a member to a Java class node. The framework calls prepare
 * with the selected element: it accepts only Java classes, asks the IDE to make the class
 * writable, and otherwise shows an error dialog. Then the subclass builds a Runnable, typically by
 * showing a dialog. execute runs that Runnable and then, if the subclass's category is hidden in
 * the diagram, switches it on so the new member shows up. Any exception from createWriteAction
 * makes prepare return null instead of a Runnable.
 */
package com.intellij.uml.java.actions;

import com.intellij.codeInsight.CodeInsightUtil;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.actions.DiagramCreateNewNodeElementAction;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.uml.core.actions.UmlCategorySwitcher;
import com.intellij.uml.utils.DiagramBundle;

import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NewJavaClassElement extends DiagramCreateNewNodeElementAction<PsiElement, Runnable> {
  public NewJavaClassElement(@Nls String actionName, @Nls String description, Icon icon) {
    super(actionName, description, icon);
  }

  public NewJavaClassElement(@NotNull Supplier<@Nls String> dynamicName,
                             @NotNull Supplier<@Nls String> dynamicDescription,
                             Icon icon) {
    super(dynamicName, dynamicDescription, icon);
  }

  @Override
  public boolean isEnabledOn(PsiElement element) {
    // Only PsiClass elements written in Java qualify; classes in other languages and non-class
    // elements such as methods disable the action.
    return element instanceof PsiClass && ((PsiClass)element).getLanguage() == JavaLanguage.INSTANCE;
  }

  @Override
  public final @Nullable Runnable prepare(PsiElement element, DiagramBuilder builder) {
    // Non-class elements and classes that cannot be made writable yield null; the writability
    // check comes first, so no member dialog opens for a class that cannot be edited.
    if (element instanceof PsiClass psiClass) {
      if (!prepareClassForWrite(psiClass)) return null;
      // Exceptions thrown while building the action, including from a subclass's dialog, are
      // swallowed and reported as null.
      try {
        return createWriteAction(psiClass, builder);
      }
      catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  /**
   * May return null; prepare passes whatever it returns on unchanged.
   */
  public abstract @Nullable Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) throws Exception;

  public abstract DiagramCategory getCategory();

  @Override
  public final void execute(DiagramBuilder builder, Runnable run, AnActionEvent e) {
    // The change is applied before the category check, so a failure below cannot undo it; the
    // check only affects what the diagram shows.
    run.run();
    DiagramCategory category = getCategory();
    // requireNonNull throws NullPointerException if the data model has no node content manager,
    // and by then the member has already been created.
    boolean enabled = Objects.requireNonNull(builder.getDataModel().getNodeContentManager()).isCategoryEnabled(category);
    if (enabled) {
      return;
    }
    UmlCategorySwitcher menuAction = new UmlCategorySwitcher(category, builder);
    // The category switcher is an action that needs an event, so a synthetic one is built with an
    // empty data context and the place "unknown".
    AnActionEvent event = AnActionEvent.createFromDataContext("unknown", null, DataContext.EMPTY_CONTEXT);
    menuAction.perform(event);
  }

  public static boolean prepareClassForWrite(PsiClass anchor) {
    // False means the class could not be made writable; the user then sees an error dialog naming
    // the class.
    boolean canWrite = CodeInsightUtil.preparePsiElementsForWrite(anchor);
    if (!canWrite) {
      Messages.showErrorDialog(anchor.getProject(),
                               DiagramBundle.message("class.is.readonly", anchor.getName()),
                               DiagramBundle.message("error"));
    }
    return canWrite;
  }
}
