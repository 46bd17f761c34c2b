/*
 * Configures NewJavaMethodBase to create constructors. It reports isConstructor as true and
 * supplies constructor labels, the constructor icon and the constructor dialog help topic.
 */
package com.intellij.uml.java.actions;

import com.intellij.icons.AllIcons;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import org.jetbrains.annotations.NotNull;

public class NewJavaConstructor extends NewJavaMethodBase {
  public NewJavaConstructor() {
    super(DiagramJavaBundle.message("node.constructor.tooltip"),
          DiagramJavaBundle.message("node.constructor.tooltip.description"),
          AllIcons.Nodes.Constructor);
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.new.java.constructor");
  }

  @Override
  public boolean isConstructor() {
    // True tells the base class to take the constructor path instead of the ordinary method one.
    return true;
  }

  @Override
  public String getHelpRef() {
    return "reference.uml.create.constructor.dialog";
  }
}
