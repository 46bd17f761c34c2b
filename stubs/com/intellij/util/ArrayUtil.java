// Stand-in for the host IDE's API.
package com.intellij.util;

public final class ArrayUtil {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }
}
