// Stand-in for the host IDE's API.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class BasicUndoableAction {
  private final VirtualFile[] myFiles;

  protected BasicUndoableAction(VirtualFile... files) {
    myFiles = files;
  }

  public VirtualFile[] getAffectedFiles() {
    return myFiles;
  }

  public abstract void undo();

  public abstract void redo();
}
