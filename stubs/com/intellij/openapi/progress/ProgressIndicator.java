// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  boolean isCanceled();

  boolean isIndeterminate();

  void setIndeterminate(boolean indeterminate);
}
