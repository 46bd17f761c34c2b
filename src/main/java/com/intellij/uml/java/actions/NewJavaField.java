/*
 * Adds a field to a Java class node. It opens a CreateNewFieldDialog centred over the diagram
 * canvas and returns the dialog's create action. NewJavaClassElement runs that action and then
 * makes sure the fields category is visible.
 */
package com.intellij.uml.java.actions;

import com.intellij.codeInsight.CodeInsightBundle;
import com.intellij.core.JavaPsiBundle;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.psi.PsiClass;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.uml.java.JavaUmlCategoryManager;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public class NewJavaField extends NewJavaClassElement {
  public NewJavaField() {
    super(JavaPsiBundle.messagePointer("node.field.tooltip"),
          CodeInsightBundle.messagePointer("node.field.tooltip.description"),
          IconManager.getInstance().getPlatformIcon(PlatformIcons.Field));
  }

  @Override
  public DiagramCategory getCategory() {
    // After a field is added, this category is switched on if it was hidden, so the new field
    // appears.
    return JavaUmlCategoryManager.FIELDS;
  }

  @Override
  public Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) {
    CreateNewFieldDialog dialog = new CreateNewFieldDialog(anchor);
    JComponent view = builder.getView().getCanvasComponent();
    // Screen coordinates are needed because the dialog is positioned on the screen, not inside the
    // canvas.
    Point vP = view.getLocationOnScreen();
    Dimension dSize = dialog.getPreferredSize();
    Dimension vSize = view.getSize();
    // center the dialog over the diagram canvas
    Point p = new Point(vP.x + (vSize.width - dSize.width) / 2, vP.y + (vSize.height - dSize.height) / 2);
    dialog.setLocation(p);
    dialog.show();
    return dialog.getCreateAction();
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.java.field");
  }
}
