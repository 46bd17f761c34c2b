// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

public interface DiagramRelationshipInfo {
  Arrow NONE = Arrow.NONE;
  Arrow ANGLE = Arrow.ANGLE;
  Arrow DELTA = Arrow.DELTA;
  Arrow DIAMOND = Arrow.DIAMOND;
  Arrow INNER_CLASS_ARROW = Arrow.INNER_CLASS_ARROW;

  String getName();

  DiagramLineType getLineType();

  Arrow getSourceArrow();

  Arrow getTargetArrow();

  String getUpperCenterLabel();

  String getUpperSourceLabel();

  String getUpperTargetLabel();

  Label getBottomSourceLabel();

  Label getBottomTargetLabel();

  int getWidth();

  enum Arrow { NONE, ANGLE, DELTA, DIAMOND, INNER_CLASS_ARROW }

  interface Label {
    String getText();
  }
}
