// Stand-in for the host IDE's API.
package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;

/** An action that a diagram offers on its nodes. */
public interface DiagramNodeAction<T> {
  String getName();

  void perform(DiagramNode<T> node, DiagramBuilder builder);
}
