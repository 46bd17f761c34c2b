// Stand-in for the host IDE's API.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.project.Project;

import java.util.ArrayDeque;
import java.util.Deque;

public final class UndoManager {
  private final Deque<BasicUndoableAction> myActions = new ArrayDeque<>();

  public static UndoManager getInstance(Project project) {
    return project.getService(UndoManager.class);
  }

  public void undoableActionPerformed(BasicUndoableAction action) {
    myActions.push(action);
  }

  /** The host side undoes the last action done. */
  public void undo() {
    if (!myActions.isEmpty()) myActions.pop().undo();
  }
}
