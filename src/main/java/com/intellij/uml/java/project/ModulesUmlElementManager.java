/*
 * Tells the diagram which elements the modules diagram takes and how to label them. The module in
 * the action's data context becomes an item, only module items (never libraries) may become nodes,
 * and both the title and the tooltip are the item's name.
 */
package com.intellij.uml.java.project;

import com.intellij.diagram.AbstractDiagramElementManager;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModulesUmlElementManager extends AbstractDiagramElementManager<ModuleItem> {
  @Override
  public @Nullable ModuleItem findInDataContext(@NotNull DataContext context) {
    Module module = LangDataKeys.MODULE_CONTEXT.getData(context);
    return module != null ? new ModuleItem(module) : null;
  }

  @Override
  public boolean isAcceptableAsNode(@Nullable Object element) {
    return element instanceof ModuleItem && ((ModuleItem)element).isModule();
  }

  @Override
  public @NotNull String getElementTitle(@NotNull ModuleItem element) {
    return element.getName();
  }

  @Override
  public @NotNull String getNodeTooltip(@NotNull ModuleItem element) {
    return element.getName();
  }
}
