// Stand-in for the host IDE's API.
package com.intellij.ui.scale;

import javax.swing.Icon;

public final class JBUIScale {
  public static Icon scaleIcon(Icon icon) {
    // Returns the icon unscaled; the IDE scales it to the UI scale.
    return icon;
  }
}
