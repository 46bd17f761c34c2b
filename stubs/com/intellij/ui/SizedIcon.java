// Stand-in for the host IDE's API.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public record SizedIcon(Icon icon, int getIconWidth, int getIconHeight) implements Icon {
  /**
   * Paints nothing; the IDE's version paints the wrapped icon.
   */
  @Override public void paintIcon(Component c, Graphics g, int x, int y) { }
}
