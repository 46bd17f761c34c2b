/*
 * Resolves localized strings from the messages.DiagramJavaBundle resource bundle through one
 * shared DynamicBundle, either right away or as a supplier that looks the message up later.
 */
package com.intellij.uml.java.utils;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class DiagramJavaBundle {
  @NonNls private static final String BUNDLE = "messages.DiagramJavaBundle";
  private static final DynamicBundle INSTANCE = new DynamicBundle(DiagramJavaBundle.class, BUNDLE);

  private DiagramJavaBundle() {
  }

  public static @NotNull @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key,
                                                              Object @NotNull ... params) {
    // The supplier defers the lookup until get is called, so callers can hold it before the text
    // is needed.
    return INSTANCE.getLazyMessage(key, params);
  }
}
