// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;

public class DiagramColorManagerBase implements DiagramColorManager {
  @Override
  public ColorKey getEdgeColorKey(DiagramBuilder builder, DiagramEdge edge) {
    return DiagramColors.DEFAULT_EDGE;
  }

  @Override
  public Color getNodeBackground(DiagramBuilder builder, DiagramNode node, Object element, boolean selected) {
    return selected ? Color.LIGHT_GRAY : Color.WHITE;
  }
}
