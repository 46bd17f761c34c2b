// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text;

public final class StringUtil {
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static String substringBefore(String text, String subString) {
    int i = text.indexOf(subString);
    return i < 0 ? null : text.substring(0, i);
  }

  public static String capitalize(String s) {
    return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  public static boolean isNotNegativeNumber(String s) {
    return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
  }
}
