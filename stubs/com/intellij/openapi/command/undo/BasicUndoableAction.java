// Stand-in for the host IDE's API.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class BasicUndoableAction {
  /**
   * The files are ignored here; the IDE ties the undo to them.
   */
  protected BasicUndoableAction(VirtualFile... files) {
  }

  public abstract void undo();

  public abstract void redo();
}
