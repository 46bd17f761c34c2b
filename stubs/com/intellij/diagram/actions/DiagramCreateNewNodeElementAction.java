// Stand-in for the host IDE's API.
package com.intellij.diagram.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.function.Supplier;

import javax.swing.Icon;

/** Makes a new item in a node: prepare asks the user, execute writes it. */
public abstract class DiagramCreateNewNodeElementAction<T, P> {
  private final Supplier<String> myDescription;
  private final Icon myIcon;

  protected DiagramCreateNewNodeElementAction(String name, String description, Icon icon) {
    this(() -> name, () -> description, icon);
  }

  protected DiagramCreateNewNodeElementAction(Supplier<String> name, Supplier<String> description, Icon icon) {
    myDescription = description;
    myIcon = icon;
  }

  public String getDescription() {
    return myDescription.get();
  }

  public Icon getIcon() {
    return myIcon;
  }

  public boolean isEnabledOn(T element) {
    return true;
  }

  public abstract String getActionName();

  public abstract P prepare(T element, DiagramBuilder builder);

  public abstract void execute(DiagramBuilder builder, P prepared, AnActionEvent e);
}
