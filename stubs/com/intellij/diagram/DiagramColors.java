// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;

public final class DiagramColors {
  public static final ColorKey DEFAULT_EDGE = ColorKey.createColorKey("DIAGRAM_EDGE", Color.GRAY);
  public static final ColorKey INNER_EDGE = ColorKey.createColorKey("DIAGRAM_INNER_EDGE", Color.ORANGE);
  public static final ColorKey GENERALIZATION_EDGE = ColorKey.createColorKey("DIAGRAM_GENERALIZATION_EDGE", Color.BLUE);
  public static final ColorKey REALIZATION_EDGE = ColorKey.createColorKey("DIAGRAM_REALIZATION_EDGE", Color.GREEN);
}
