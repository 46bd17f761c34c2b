// Stand-in for the host IDE's API.
package com.intellij.util;

public final class BitUtil {
  public static boolean isSet(int flags, int mask) {
    return (flags & mask) == mask;
  }
}
