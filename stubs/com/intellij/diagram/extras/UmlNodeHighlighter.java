// Stand-in for the host IDE's API.
package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramNode;

import java.util.List;

public interface UmlNodeHighlighter<T> {
  List<DiagramNode<T>> onNodeSelected(List<DiagramNode<T>> selectedNodes, DiagramDataModel<T> dataModel);

  void selectionChanged(DiagramBuilder builder);
}
