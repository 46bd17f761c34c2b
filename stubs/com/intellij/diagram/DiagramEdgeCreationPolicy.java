// Stand-in for the host IDE's API.
package com.intellij.diagram;

public abstract class DiagramEdgeCreationPolicy<T> {
  public boolean acceptSource(DiagramNode<T> source) {
    return true;
  }

  public boolean acceptTarget(DiagramNode<T> target) {
    return true;
  }
}
