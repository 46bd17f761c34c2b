// Stand-in for the host IDE's API.
package com.intellij.util.ui;

import java.awt.Color;

public final class NamedColorUtil {
  /**
   * Always white whatever the focus, unlike the IDE, which takes the colour from the theme.
   */
  public static Color getListSelectionForeground(boolean focused) {
    return Color.WHITE;
  }
}
