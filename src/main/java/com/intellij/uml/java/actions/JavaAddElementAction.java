package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.actions.DiagramAddElementAction;

/**
 * Adds a class, asked for by its qualified name, to the diagram.
 */
public class JavaAddElementAction extends DiagramAddElementAction {
  @Override
  public void perform(DiagramBuilder builder) {
    throw new UnsupportedOperationException();
  }
}
