// Stand-in for the host IDE's API.
package com.intellij.diagram;

public interface DiagramItemOrderingManager {
  DiagramItemOrdering[] getItemOrderings();

  DiagramItemOrdering getCurrentOrdering();

  void setCurrentOrdering(DiagramItemOrdering ordering);
}
