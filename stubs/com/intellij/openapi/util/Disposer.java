// Stand-in for the host IDE's API.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  /**
   * Skips registered children, which the IDE's Disposer also disposes.
   */
  public static void dispose(Disposable disposable) {
    disposable.dispose();
  }
}
