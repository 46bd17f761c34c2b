// Stand-in for the host IDE's API.
package com.intellij.openapi.fileEditor;

import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.uml.UmlFileEditorImpl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class FileEditorManager {
  private final List<FileEditor> myEditors = new ArrayList<>();
  private final Project myProject;

  public FileEditorManager(Project project) {
    myProject = project;
  }

  public static FileEditorManager getInstance(Project project) {
    return project.getService(FileEditorManager.class);
  }

  /** A .uml file opens in the diagram editor, with the diagram of the state saved in it; any other file in a plain editor. */
  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    // Reopening a file adds another editor here; the IDE reuses the open one.
    FileEditor editor = new FileEditor() {};
    if ("uml".equals(file.getExtension())) {
      try {
        editor = new UmlFileEditorImpl(DiagramBuilderFactory.getInstance().create(myProject, DiagramState.read(file), file));
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    myEditors.add(editor);
    return new FileEditor[]{editor};
  }

  /** The editors opened so far, for the host side to read. */
  public List<FileEditor> getOpenEditors() {
    return myEditors;
  }
}
