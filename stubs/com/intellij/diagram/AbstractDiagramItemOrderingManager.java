// Stand-in for the host IDE's API.
package com.intellij.diagram;

public abstract class AbstractDiagramItemOrderingManager implements DiagramItemOrderingManager {
  private DiagramItemOrdering myCurrent;

  @Override
  public DiagramItemOrdering getCurrentOrdering() {
    return myCurrent != null ? myCurrent : getItemOrderings()[0];
  }

  @Override
  public void setCurrentOrdering(DiagramItemOrdering ordering) {
    myCurrent = ordering;
  }
}
