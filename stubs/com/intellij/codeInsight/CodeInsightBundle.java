// Stand-in for the host IDE's API.
package com.intellij.codeInsight;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

public final class CodeInsightBundle {
  private static final DynamicBundle INSTANCE = new DynamicBundle(CodeInsightBundle.class, "messages.CodeInsightBundle");

  public static Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
