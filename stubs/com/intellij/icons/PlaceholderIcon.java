// Stand-in for the host IDE's API.
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** A blank icon that carries a name. */
public record PlaceholderIcon(String name) implements Icon {
  @Override public void paintIcon(Component c, Graphics g, int x, int y) { }
  @Override public int getIconWidth() { return 16; }
  @Override public int getIconHeight() { return 16; }
  @Override public String toString() { return name; }
}
