// Stand-in for the host IDE's API.
package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramElementsProvider;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.diagram.extras.providers.DiagramDnDProvider;
import com.intellij.diagram.settings.DiagramConfigGroup;
import com.intellij.openapi.actionSystem.DataSink;

import java.util.List;

public class DiagramExtras<T> {
  @SuppressWarnings("unchecked")
  public DiagramElementsProvider<T>[] getElementsProviders() {
    return new DiagramElementsProvider[0];
  }

  public DiagramDnDProvider<T> getDnDProvider() {
    return null;
  }

  public UmlNodeHighlighter<T> getNodeHighlighter() {
    return null;
  }

  public DiagramConfigGroup[] getAdditionalDiagramSettings() {
    return new DiagramConfigGroup[0];
  }

  public DiagramAddElementAction getAddElementHandler() {
    return null;
  }

  public boolean isExpandCollapseActionsImplemented() {
    return false;
  }

  /** The actions offered on a node of the diagram. */
  public List<DiagramNodeAction<T>> getNodeActions() {
    return List.of();
  }

  public void uiDataSnapshot(DataSink sink, List<DiagramNode<T>> selected, DiagramBuilder builder) {
  }
}
