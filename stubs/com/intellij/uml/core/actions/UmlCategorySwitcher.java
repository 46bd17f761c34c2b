// Stand-in for the host IDE's API.
package com.intellij.uml.core.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Switches a category of the diagram on or off, and refreshes it. */
public class UmlCategorySwitcher {
  private final DiagramCategory myCategory;
  private final DiagramBuilder myBuilder;

  public UmlCategorySwitcher(DiagramCategory category, DiagramBuilder builder) {
    myCategory = category;
    myBuilder = builder;
  }

  public void perform(AnActionEvent e) {
    DiagramNodeContentManager manager = myBuilder.getDataModel().getNodeContentManager();
    manager.setCategoryEnabled(myCategory, !manager.isCategoryEnabled(myCategory));
    myBuilder.update();
  }
}
