/*
 * Holds the fixed set of relationship kinds a Java diagram can draw, each with a name, a line
 * style, arrowheads and labels. The name is the identity the relationship manager compares, so two
 * kinds that look the same on screen are still told apart. The private constructor leaves the
 * class as a holder of constants only.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.diagram.DiagramRelationshipInfoAdapter;
import com.intellij.diagram.presentation.DiagramLineType;

import static com.intellij.diagram.DiagramRelationshipInfo.ANGLE;
import static com.intellij.diagram.DiagramRelationshipInfo.DELTA;
import static com.intellij.diagram.DiagramRelationshipInfo.DIAMOND;
import static com.intellij.diagram.DiagramRelationshipInfo.INNER_CLASS_ARROW;
import static com.intellij.diagram.DiagramRelationshipInfo.NONE;

public final class JavaUmlRelationships {
  private JavaUmlRelationships() { }

  /**
   * DEPENDENCY and LINK_IN_DOCS look the same, dashed with an open angle arrow. Only their names
   * differ, and that is what lets a dependency edge take in a documentation link when edges are
   * merged.
   */
  public static final DiagramRelationshipInfo DEPENDENCY =
    new DiagramRelationshipInfoAdapter.Builder().setName("DEPENDENCY")
      .setLineType(DiagramLineType.DASHED)
      .setTargetArrow(ANGLE)
      .create();

  public static final DiagramRelationshipInfo LINK_IN_DOCS =
    new DiagramRelationshipInfoAdapter.Builder().setName("LINK_IN_DOCS")
      .setLineType(DiagramLineType.DASHED)
      .setTargetArrow(ANGLE)
      .create();

  /**
   * The upper centre label is HTML: the entities turn into guillemets, giving a «create»
   * stereotype above the line.
   */
  public static final DiagramRelationshipInfo CREATE =
    new DiagramRelationshipInfoAdapter.Builder().setName("CREATE")
      .setLineType(DiagramLineType.DASHED)
      .setTargetArrow(ANGLE)
      .setUpperCenterLabel("<html>&laquo;create&raquo;</html>")
      .create();

  /**
   * Diamond at the source and arrow at the target, with "1" at both ends. TO_MANY differs only in
   * its "*" target label, which is why a TO_MANY edge can take in a TO_ONE edge.
   */
  public static final DiagramRelationshipInfo TO_ONE =
    new DiagramRelationshipInfoAdapter.Builder().setName("TO_ONE")
      .setLineType(DiagramLineType.SOLID)
      .setSourceArrow(DIAMOND)
      .setTargetArrow(ANGLE)
      .setUpperTargetLabel("1")
      .setUpperSourceLabel("1").create();

  public static final DiagramRelationshipInfo TO_MANY =
    new DiagramRelationshipInfoAdapter.Builder().setName("TO_MANY")
      .setLineType(DiagramLineType.SOLID)
      .setSourceArrow(DIAMOND)
      .setTargetArrow(ANGLE)
      .setUpperTargetLabel("*")
      .setUpperSourceLabel("1").create();

  /**
   * No line type is set, so the builder's default is used. INTERFACE_GENERALIZATION draws the same
   * way and differs only by name, while REALIZATION uses a dashed line.
   */
  public static final DiagramRelationshipInfo GENERALIZATION =
    new DiagramRelationshipInfoAdapter.Builder().setName("GENERALIZATION")
      .setTargetArrow(DELTA).create();

  public static final DiagramRelationshipInfo INTERFACE_GENERALIZATION =
    new DiagramRelationshipInfoAdapter.Builder().setName("INTERFACE_GENERALIZATION")
      .setTargetArrow(DELTA).create();

  public static final DiagramRelationshipInfo REALIZATION =
    new DiagramRelationshipInfoAdapter.Builder().setName("REALIZATION")
      .setLineType(DiagramLineType.DASHED)
      .setTargetArrow(DELTA)
      .create();

  /**
   * A dotted line of width 2 with no arrowhead at either end.
   */
  public static final DiagramRelationshipInfo ANNOTATION =
    new DiagramRelationshipInfoAdapter.Builder().setName("ANNOTATION")
      .setLineType(DiagramLineType.DOTTED)
      .setWidth(2)
      .setTargetArrow(NONE)
      .create();

  /**
   * Only the source end carries the inner-class marker, and no line type is set.
   */
  public static final DiagramRelationshipInfo INNER_CLASS = new DiagramRelationshipInfoAdapter.Builder()
    .setName("INNER_CLASS")
    .setSourceArrow(INNER_CLASS_ARROW).create();
}
