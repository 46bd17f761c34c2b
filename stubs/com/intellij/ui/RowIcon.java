// Stand-in for the host IDE's API.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.Icon;

public class RowIcon implements com.intellij.ui.icons.RowIcon {
  private final Icon[] myIcons;

  public RowIcon(int iconCount) {
    myIcons = new Icon[iconCount];
  }

  @Override public void setIcon(Icon icon, int index) { myIcons[index] = icon; }
  /**
   * Paints nothing and reports 16 pixels per slot, unlike the platform's row icon.
   */
  @Override public void paintIcon(Component c, Graphics g, int x, int y) { }
  @Override public int getIconWidth() { return 16 * myIcons.length; }
  @Override public int getIconHeight() { return 16; }

  @Override
  public String toString() {
    return Arrays.stream(myIcons).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining("+"));
  }
}
