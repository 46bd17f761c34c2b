// Stand-in for the host IDE's API.
package com.intellij.uml;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.openapi.fileEditor.FileEditor;

/** The editor of a .uml file: the diagram of the state saved in it. */
public class UmlFileEditorImpl implements FileEditor {
  private final DiagramBuilder myBuilder;

  public UmlFileEditorImpl(DiagramBuilder builder) {
    myBuilder = builder;
  }

  public boolean isDumbAware() {
    return true;
  }

  public DiagramBuilder getModelBuilder() {
    return myBuilder;
  }
}
