// Stand-in for the host IDE's API.
package com.intellij.uml;

import com.intellij.icons.PlaceholderIcon;

import javax.swing.Icon;

public final class UmlIcons {
  public static final Icon Innerclass = new PlaceholderIcon("innerClass");
}
