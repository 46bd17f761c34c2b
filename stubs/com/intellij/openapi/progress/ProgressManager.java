// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

public final class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();
  private ProgressIndicator myNextIndicator;

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  /** The host side hands in the indicator of the next task run, to cancel it. */
  public void setNextIndicator(ProgressIndicator indicator) {
    myNextIndicator = indicator;
  }

  public void run(Task task) {
    ProgressIndicator indicator = myNextIndicator != null ? myNextIndicator : new ProgressIndicatorBase();
    myNextIndicator = null;
    task.run(indicator);
  }
}
