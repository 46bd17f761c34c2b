// Stand-in for the host IDE's API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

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

  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    throw new UnsupportedOperationException();
  }

  /** The editors opened so far, for the host side to read. */
  public List<FileEditor> getOpenEditors() {
    return myEditors;
  }
}
