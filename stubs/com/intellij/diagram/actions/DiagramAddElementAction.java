// Stand-in for the host IDE's API.
package com.intellij.diagram.actions;

import com.intellij.diagram.DiagramBuilder;

/** Adds an element that the user picks to the diagram. */
public abstract class DiagramAddElementAction {
  public abstract void perform(DiagramBuilder builder);
}
