// Stand-in for the host IDE's API.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;

public final class HintUtil {
  public static final ColorKey ERROR_COLOR_KEY = ColorKey.createColorKey("ERROR_HINT", Color.RED);
}
