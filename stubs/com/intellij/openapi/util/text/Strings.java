// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text;

public final class Strings {
  public static boolean containsAnyChar(String value, String chars) {
    return value.chars().anyMatch(c -> chars.indexOf(c) >= 0);
  }
}
