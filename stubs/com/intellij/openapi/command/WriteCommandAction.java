// Stand-in for the host IDE's API.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public final class WriteCommandAction {
  /**
   * Runs with no write lock or command, unlike the IDE.
   */
  public static void runWriteCommandAction(Project project, Runnable runnable) {
    runnable.run();
  }
}
