// Stand-in for the host IDE's API.
package com.intellij.uml;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.vfs.VirtualFile;

/** The editor of a .uml file: the diagram of the state saved in it. */
public class UmlFileEditorImpl implements FileEditor {
  private final VirtualFile myFile;
  private final DiagramBuilder myBuilder;

  public UmlFileEditorImpl(VirtualFile file, DiagramBuilder builder) {
    myFile = file;
    myBuilder = builder;
  }

  @Override
  public VirtualFile getFile() {
    return myFile;
  }

  public boolean isDumbAware() {
    return true;
  }

  public DiagramBuilder getModelBuilder() {
    return myBuilder;
  }
}
