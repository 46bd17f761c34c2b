package com.intellij.uml.java.project.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.extras.DiagramNodeAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.uml.java.project.ModuleItem;
import com.intellij.util.graph.Graph;

import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An action on a module node of the modules diagram.
 */
public abstract class ModuleNodeIntentionActionBase implements DiagramNodeAction<ModuleItem> {
  private final @NotNull String myName;

  protected ModuleNodeIntentionActionBase(@NotNull String name, @Nullable String description, @Nullable Icon icon) {
    myName = name;
  }

  @Override
  public @NotNull String getName() {
    return myName;
  }

  /**
   * The dependencies between the project's modules, test ones included.
   */
  public static @NotNull Graph<Module> buildModulesGraph(@NotNull DiagramBuilder builder, @NotNull Project project) {
    // Passing true puts test dependencies into the graph.
    return ModuleManager.getInstance(project).moduleGraph(true);
  }

  /**
   * The modules on the paths become nodes of the diagram, and they are what is selected.
   */
  @SuppressWarnings("unchecked")
  protected void showPaths(@NotNull DiagramBuilder builder, @NotNull List<List<Module>> paths) {
    // The cast holds for the modules diagram, whose data model holds ModuleItem elements.
    DiagramDataModel<ModuleItem> model = (DiagramDataModel<ModuleItem>)builder.getDataModel();
    // A module lying on several paths is added once, because of distinct.
    List<DiagramNode<ModuleItem>> nodes = paths.stream()
      .flatMap(List::stream)
      .distinct()
      .map(module -> model.addElement(new ModuleItem(module)))
      .filter(Objects::nonNull)
      .toList();
    // addElement gives null for items it refuses, and those are left out of the selection.
    builder.setSelectedNodes(nodes);
  }
}
