// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.diagram.actions.DiagramCreateNewElementAction;
import com.intellij.diagram.actions.DiagramCreateNewNodeElementAction;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.ide.plugins.PluginRegistry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;

public abstract class DiagramProvider<T> {
  /** The provider registered in plugin.xml under the id. */
  public static DiagramProvider<?> findByID(String id) {
    for (DiagramProvider<?> provider : PluginRegistry.<DiagramProvider<?>>getExtensions("diagram.Provider")) {
      if (provider.getID().equals(id)) return provider;
    }
    return null;
  }

  public abstract String getID();

  public DiagramVisibilityManager createVisibilityManager() {
    return null;
  }

  public DiagramItemOrderingManager createItemOrderingManager() {
    return null;
  }

  public DiagramNodeContentManager getNodeContentManager() {
    return null;
  }

  public DiagramNodeContentManager createNodeContentManager() {
    return getNodeContentManager();
  }

  public abstract AbstractDiagramElementManager<T> getElementManager();

  public abstract DiagramVfsResolver<T> getVfsResolver();

  public abstract DiagramRelationshipManager<T> getRelationshipManager();

  public abstract String getPresentableName();

  public String getRefinedPresentableName(T element, Collection<T> additionalElements) {
    return getPresentableName();
  }

  public abstract DiagramDataModel<T> createDataModel(Project project, T element, VirtualFile file, DiagramPresentationModel presentationModel);

  public DiagramColorManager getColorManager() {
    return new DiagramColorManagerBase();
  }

  public DiagramExtras<T> getExtras() {
    return new DiagramExtras<>();
  }

  public DiagramEdgeCreationPolicy<T> getEdgeCreationPolicy() {
    return null;
  }

  public DiagramCreateNewElementAction[] getCreateNewActions() {
    return new DiagramCreateNewElementAction[0];
  }

  @SuppressWarnings("unchecked")
  public DiagramCreateNewNodeElementAction<T, ?>[] getCreateNewNodeElementActions() {
    return new DiagramCreateNewNodeElementAction[0];
  }

  public DiagramScopeManager<T> createScopeManager(Project project) {
    return null;
  }
}
