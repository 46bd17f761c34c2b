// Stand-in for the host IDE's API.
package com.intellij.openapi.application;

import java.util.function.Supplier;

public final class ReadAction {
  /**
   * No read lock is taken here, unlike the IDE.
   */
  public static <T> T compute(Supplier<T> computable) {
    return computable.get();
  }
}
