// Stand-in for the host IDE's API.
package com.intellij.core;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class JavaPsiBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(JavaPsiBundle.class, "messages.JavaPsiBundle");

  public static Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
