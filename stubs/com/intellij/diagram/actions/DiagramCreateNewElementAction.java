// Stand-in for the host IDE's API.
package com.intellij.diagram.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.function.Supplier;

import javax.swing.Icon;

/** Makes a new element for the diagram: prepare asks the user, execute writes it. */
public abstract class DiagramCreateNewElementAction<T, P> {
  private final Supplier<String> myName;
  private final Icon myIcon;

  protected DiagramCreateNewElementAction(Supplier<String> name, Icon icon) {
    myName = name;
    myIcon = icon;
  }

  public String getName() {
    return myName.get();
  }

  public Icon getIcon() {
    return myIcon;
  }

  public abstract String getActionName();

  public abstract P prepare(T element, DiagramBuilder builder);

  public abstract void execute(DiagramBuilder builder, P prepared, AnActionEvent e);
}
