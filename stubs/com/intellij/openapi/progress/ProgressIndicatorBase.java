// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

public class ProgressIndicatorBase implements ProgressIndicator {
  private volatile boolean myIndeterminate;

  /**
   * Never reports cancellation, unlike IntelliJ's indicator.
   */
  @Override public boolean isCanceled() { return false; }
  @Override public boolean isIndeterminate() { return myIndeterminate; }
  @Override public void setIndeterminate(boolean indeterminate) { myIndeterminate = indeterminate; }
}
