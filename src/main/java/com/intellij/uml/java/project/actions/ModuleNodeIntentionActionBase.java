package com.intellij.uml.java.project.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.uml.java.project.ModuleItem;
import com.intellij.util.graph.Graph;

import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An action on a module node of the modules diagram.
 */
public abstract class ModuleNodeIntentionActionBase {
  private final @NotNull String myName;

  protected ModuleNodeIntentionActionBase(@NotNull String name, @Nullable String description, @Nullable Icon icon) {
    myName = name;
  }

  public @NotNull String getName() {
    return myName;
  }

  public abstract void perform(DiagramNode<ModuleItem> node, DiagramBuilder builder);

  public static @NotNull Graph<Module> buildModulesGraph(@NotNull DiagramBuilder builder, @NotNull Project project) {
    throw new UnsupportedOperationException();
  }

  protected void showPaths(@NotNull DiagramBuilder builder, @NotNull List<List<Module>> paths) {
    throw new UnsupportedOperationException();
  }
}
