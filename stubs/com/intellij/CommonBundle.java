// Stand-in for the host IDE's API.
package com.intellij;

public final class CommonBundle {
  public static String getErrorTitle() {
    // Fixed English text; the IDE's CommonBundle reads this title from its message bundle.
    return "Error";
  }
}
