// Stand-in for the host IDE's API.
package com.intellij.util;

public final class ObjectUtils {
  public static <T> T tryCast(Object o, Class<T> aClass) {
    return aClass.isInstance(o) ? aClass.cast(o) : null;
  }

  public static <T> T chooseNotNull(T first, T second) {
    return first != null ? first : second;
  }

  public static <T> T notNull(T value, T defaultValue) {
    return value != null ? value : defaultValue;
  }
}
