/*
 * Adds a constant to an enum shown on the diagram. The action is offered only on enum class nodes
 * and is listed under the fields category. It asks for the constant's name and parses it into a
 * constant before any write, and the returned edit appends that constant to the enum when run.
 */
package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.uml.java.JavaUmlCategoryManager;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewEnumConstant extends NewJavaClassElement {
  public NewEnumConstant() {
    super(DiagramJavaBundle.messagePointer("node.enum.constant.tooltip"),
          DiagramJavaBundle.messagePointer("node.enum.constant.tooltip.description"),
          IconManager.getInstance().getPlatformIcon(PlatformIcons.Field));
  }

  @Override
  public boolean isEnabledOn(PsiElement element) {
    // && evaluates left to right, so the cast to PsiClass is reached only after super.isEnabledOn
    // has accepted the element.
    return super.isEnabledOn(element) && ((PsiClass)element).isEnum();
  }

  @Override
  public DiagramCategory getCategory() {
    // Enum constants are grouped with fields when categories are listed.
    return JavaUmlCategoryManager.FIELDS;
  }

  /**
   * Asks for the constant's name; Cancel, an empty name or one that does not parse writes nothing.
   */
  @Override
  public @Nullable Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) {
    // The description serves as the prompt and the action name as the dialog title; Cancel gives
    // null.
    String name = Messages.showInputDialog(anchor.getProject(), getDescription(), getActionName(), getIcon());
    if (StringUtil.isEmpty(name)) return null;
    try {
      // Surrounding spaces are trimmed, and the text is parsed with the enum as context; text that
      // is not a valid constant throws and gives null.
      PsiEnumConstant constant = JavaPsiFacade.getInstance(anchor.getProject()).getElementFactory().createEnumConstantFromText(name.trim(), anchor);
      // The constant is built now, outside the edit, and the edit only adds it to the enum.
      return () -> anchor.add(constant);
    }
    catch (IncorrectOperationException e) {
      return null;
    }
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.enum.constant");
  }
}
