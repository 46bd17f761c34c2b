// Stand-in for the host IDE's API.
package com.intellij.diagram;

public interface DiagramRelationshipManager<T> {
  DiagramRelationshipInfo getDependencyInfo(T e1, T e2, DiagramCategory category);
}
