/*
 * Maps a module item to its name and a name back to a module through the project's ModuleManager.
 * Libraries and null get no name, and a name with no matching module resolves to null.
 */
package com.intellij.uml.java.project;

import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A module is known by its name.
 */
public final class ModulesUmlVfsResolver implements DiagramVfsResolver<ModuleItem> {
  @Override
  public @Nullable String getQualifiedName(@Nullable ModuleItem element) {
    return element != null && element.isModule() ? element.getName() : null;
  }

  @Override
  public @Nullable ModuleItem resolveElementByFQN(@NotNull String fqn, @NotNull Project project) {
    Module module = ModuleManager.getInstance(project).findModuleByName(fqn);
    // Returns a new item each time, which still equals any earlier item for the same module.
    return module != null ? new ModuleItem(module) : null;
  }
}
