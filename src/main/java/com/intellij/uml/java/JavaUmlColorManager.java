/*
 * Chooses colours for Java UML diagrams. Edge colour keys are picked by relationship identity:
 * inner-class edges, generalizations, and a shared realization colour for both interface
 * generalization and realization. Every other relationship defers to the base class. Node
 * backgrounds treat a property as its non-null component, so property rows are coloured like the
 * field or method behind them.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramColorManagerBase;
import com.intellij.diagram.DiagramColors;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.colors.ColorKey;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.APP)
public final class JavaUmlColorManager extends DiagramColorManagerBase {
  @Override
  public @Nullable ColorKey getEdgeColorKey(@NotNull final DiagramBuilder builder, @NotNull final DiagramEdge edge) {
    DiagramRelationshipInfo edgeType = edge.getRelationship();
    // Compared with == so only the shared relationship constants match, not equal copies.
    if (edgeType == JavaUmlRelationships.INNER_CLASS) {
      return DiagramColors.INNER_EDGE;
    }
    if (edgeType == JavaUmlRelationships.GENERALIZATION) {
      return DiagramColors.GENERALIZATION_EDGE;
    }
    if (edgeType == JavaUmlRelationships.INTERFACE_GENERALIZATION ||
        edgeType == JavaUmlRelationships.REALIZATION) {
      return DiagramColors.REALIZATION_EDGE;
    }
    return super.getEdgeColorKey(builder, edge);
  }

  @Override
  public @NotNull Color getNodeBackground(
    @NotNull final DiagramBuilder builder, @NotNull final DiagramNode node, final Object element, final boolean selected) {
    // Unwraps a JavaProperty so the base colouring sees a real PSI member; other elements pass
    // through unchanged.
    Object pe = element instanceof JavaProperty ? ((JavaProperty)element).getNotNullComponent() : element;
    return super.getNodeBackground(builder, node, pe, selected);
  }
}
