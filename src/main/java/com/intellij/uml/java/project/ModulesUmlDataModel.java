/*
 * Keeps the diagram's nodes in an insertion-ordered map keyed by ModuleItem and rebuilds every
 * edge from scratch on each refresh. addElement and removeNode change the map and then refresh. A
 * refresh drops disposed modules and joins each node to every direct dependency that also has a
 * node.
 */
package com.intellij.uml.java.project;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdgeBase;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.uml.java.JavaUmlRelationships;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The seed module and the modules it depends on directly, plus any module added later, each joined
 * to the modules it depends on.
 */
public final class ModulesUmlDataModel extends DiagramDataModel<ModuleItem> {
  private final @NotNull Map<ModuleItem, ModulesUmlNode> myNodes = new LinkedHashMap<>();
  private final @NotNull List<DiagramEdgeBase<ModuleItem>> myEdges = new ArrayList<>();

  public ModulesUmlDataModel(@NotNull Project project, @NotNull ModulesUmlProvider provider, @Nullable ModuleItem seed) {
    super(project, provider);
    if (seed != null && seed.isModule()) {
      addNode(seed);
      // Only the seed's direct module dependencies are added, not their dependencies. The edge
      // list stays empty until refreshDataModel runs.
      getDependencies(seed.getModule()).forEach(module -> addNode(new ModuleItem(module)));
    }
  }

  private static @NotNull List<Module> getDependencies(@NotNull Module module) {
    List<Module> result = new ArrayList<>();
    for (OrderEntry entry : ModuleRootManager.getInstance(module).getOrderEntries()) {
      // Every order entry that is not a module entry is skipped, and so is a module entry whose
      // module is null.
      if (entry instanceof ModuleOrderEntry && ((ModuleOrderEntry)entry).getModule() != null) {
        result.add(((ModuleOrderEntry)entry).getModule());
      }
    }
    return result;
  }

  private void addNode(@NotNull ModuleItem item) {
    // computeIfAbsent keeps the existing node for an equal item, so adding the same module twice
    // still gives one node.
    myNodes.computeIfAbsent(item, it -> new ModulesUmlNode(it, (ModulesUmlProvider)getProvider()));
  }

  @Override
  public @NotNull Collection<DiagramNode<ModuleItem>> getNodes() {
    // Returns a copy, so callers cannot change the map through it, and later changes to the map do
    // not show in the returned list.
    return new ArrayList<>(myNodes.values());
  }

  @Override
  public @NotNull Collection<DiagramEdgeBase<ModuleItem>> getEdges() {
    // Returns the live list, which refreshDataModel clears and fills again.
    return myEdges;
  }

  public @Nullable ModulesUmlNode getNode(@NotNull ModuleItem item) {
    return myNodes.get(item);
  }

  @Override
  public @Nullable DiagramNode<ModuleItem> addElement(@Nullable ModuleItem item) {
    // A null item or a library item is refused, and the method returns null.
    if (item == null || !item.isModule()) return null;
    addNode(item);
    refreshDataModel();
    return myNodes.get(item);
  }

  @Override
  public void removeNode(@NotNull DiagramNode<ModuleItem> node) {
    myNodes.remove(node.getIdentifyingElement());
    refreshDataModel();
  }

  @Override
  public void refreshDataModel() {
    // Disposed modules are removed before the loop below reads any module's order entries.
    myNodes.keySet().removeIf(ModuleItem::isDisposed);
    myEdges.clear();
    for (ModulesUmlNode source : myNodes.values()) {
      for (Module dependency : getDependencies(source.getIdentifyingElement().getModule())) {
        ModulesUmlNode target = myNodes.get(new ModuleItem(dependency));
        // An edge is added only when the dependency already has a node. Dependencies outside the
        // diagram get no edge.
        if (target != null) myEdges.add(new DiagramEdgeBase<>(source, target, JavaUmlRelationships.DEPENDENCY) { });
      }
    }
  }
}
