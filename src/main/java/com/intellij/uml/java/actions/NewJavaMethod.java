/*
 * Configures NewJavaMethodBase to create ordinary methods. It reports isConstructor as false and
 * supplies method labels, the method icon and the method dialog help topic.
 */
package com.intellij.uml.java.actions;

import com.intellij.codeInsight.CodeInsightBundle;
import com.intellij.core.JavaPsiBundle;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import org.jetbrains.annotations.NotNull;

public class NewJavaMethod extends NewJavaMethodBase {
  public NewJavaMethod() {
    super(JavaPsiBundle.messagePointer("node.method.tooltip"),
          CodeInsightBundle.messagePointer("node.method.tooltip.description"),
          IconManager.getInstance().getPlatformIcon(PlatformIcons.Method));
  }

  @Override
  public boolean isConstructor() {
    return false;
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.method");
  }

  @Override
  public String getHelpRef() {
    return "reference.uml.create.method.dialog";
  }
}
