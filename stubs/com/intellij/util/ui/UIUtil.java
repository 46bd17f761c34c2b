// Stand-in for the host IDE's API.
package com.intellij.util.ui;

import java.awt.Color;

/**
 * Fixed colours, unlike theme-based UIUtil.
 */
public final class UIUtil {
  public static Color getListSelectionBackground(boolean focused) {
    return Color.BLUE;
  }

  public static Color getListBackground() {
    return Color.WHITE;
  }

  public static Color getListForeground() {
    return Color.BLACK;
  }
}
