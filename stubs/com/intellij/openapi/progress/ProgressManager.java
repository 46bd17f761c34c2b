// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

public final class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public void run(Task task) {
    // Runs the task at once in the calling thread.
    task.run(new ProgressIndicatorBase());
  }
}
