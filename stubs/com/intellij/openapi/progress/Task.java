// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  /**
   * The project, title and cancel flag are dropped.
   */
  protected Task(Project project, String title, boolean canBeCancelled) {
  }

  public abstract void run(ProgressIndicator indicator);

  public abstract static class Backgroundable extends Task {
    protected Backgroundable(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }
  }
}
