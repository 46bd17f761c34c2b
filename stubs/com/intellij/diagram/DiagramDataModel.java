// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;

import java.util.Collection;

/** The nodes and edges of one diagram; the diagram host refreshes it and reads them. */
public abstract class DiagramDataModel<T> {
  private final Project myProject;
  private final DiagramProvider<T> myProvider;
  private DiagramNodeContentManager myNodeContentManager;
  private boolean myShowDependencies;

  protected DiagramDataModel(Project project, DiagramProvider<T> provider) {
    myProject = project;
    myProvider = provider;
  }

  public Project getProject() {
    return myProject;
  }

  public DiagramProvider<T> getProvider() {
    return myProvider;
  }

  public abstract Collection<DiagramNode<T>> getNodes();

  public abstract Collection<? extends DiagramEdge<T>> getEdges();

  /** The node of the element, added to the diagram; null when the element can't be a node. */
  public abstract DiagramNode<T> addElement(T element);

  public abstract void removeNode(DiagramNode<T> node);

  public abstract void refreshDataModel();

  /** Draws an edge that the user drew from one node to another; null when none is made. */
  public DiagramEdge<T> createEdge(DiagramNode<T> from, DiagramNode<T> to) {
    return null;
  }

  public DiagramNodeContentManager getNodeContentManager() {
    return myNodeContentManager;
  }

  public void setNodeContentManager(DiagramNodeContentManager manager) {
    myNodeContentManager = manager;
  }

  public boolean isShowDependencies() {
    return myShowDependencies;
  }

  public void setShowDependencies(boolean showDependencies) {
    myShowDependencies = showDependencies;
  }
}
