// Stand-in for the host IDE's API.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public record ColorKey(String getExternalName, Color getDefaultColor) {
  public static ColorKey createColorKey(String name, Color defaultColor) {
    return new ColorKey(name, defaultColor);
  }
}
