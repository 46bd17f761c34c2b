/*
 * Decides how parallel edges between the same two elements fold together. isSubtype reports
 * whether one edge is covered by another. mergeIntoSubEdge copies the covered edge's navigation
 * elements, and its field-name label, into the edge that is kept. Relationships are compared only
 * by name, so a relationship from another source still matches if its name matches.
 * getDependencyInfo always returns null, so this manager adds no dependency information of its
 * own.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramCategory;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.diagram.DiagramRelationshipInfoAdapter;
import com.intellij.diagram.DiagramRelationshipManager;
import com.intellij.openapi.components.Service;
import com.intellij.psi.PsiElement;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.APP)
public final class JavaUmlRelationshipManager implements DiagramRelationshipManager<PsiElement> {
  @Override
  public @Nullable DiagramRelationshipInfo getDependencyInfo(PsiElement e1, PsiElement e2, DiagramCategory category) {
    return null;
  }

  /**
   * True only when both edges have equal source and target, and one of four cases holds. Either
   * the names match, or edge is LINK_IN_DOCS and subEdge is any other kind, or edge is DEPENDENCY
   * and subEdge is not LINK_IN_DOCS, or subEdge is TO_MANY and edge is TO_ONE. Example: subEdge
   * TO_ONE and edge DEPENDENCY on the same pair gives true, while subEdge LINK_IN_DOCS and edge
   * DEPENDENCY gives false.
   */
  public boolean isSubtype(@NotNull DiagramEdge<PsiElement> subEdge, @NotNull DiagramEdge<PsiElement> edge) {
    DiagramRelationshipInfo subRelationship = subEdge.getRelationship();

    return Objects.equals(subEdge.getSource(), edge.getSource()) &&
           Objects.equals(subEdge.getTarget(), edge.getTarget()) && (
             DiagramRelationshipInfoAdapter.equalsByName(subEdge.getRelationship(), edge.getRelationship()) ||
             (!DiagramRelationshipInfoAdapter.equalsByName(subRelationship, JavaUmlRelationships.LINK_IN_DOCS) &&
              DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.LINK_IN_DOCS)) ||
             ((!DiagramRelationshipInfoAdapter.equalsByName(subRelationship, JavaUmlRelationships.LINK_IN_DOCS) &&
               DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(),
                                                           JavaUmlRelationships.DEPENDENCY)) ||
              (DiagramRelationshipInfoAdapter.equalsByName(subRelationship, JavaUmlRelationships.TO_MANY) &&
               DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.TO_ONE))));
  }

  public void mergeIntoSubEdge(@NotNull JavaUmlEdge subEdge, @NotNull JavaUmlEdge edge) {
    // Merges only for the same name, for TO_MANY taking in TO_ONE, or for DEPENDENCY taking in
    // LINK_IN_DOCS. Any other pair, such as TO_ONE with DEPENDENCY, leaves both edges unchanged
    // here.
    if (DiagramRelationshipInfoAdapter.equalsByName(subEdge.getRelationship(), edge.getRelationship()) ||
      (DiagramRelationshipInfoAdapter.equalsByName(subEdge.getRelationship(), JavaUmlRelationships.TO_MANY) &&
       DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.TO_ONE)) ||
      (DiagramRelationshipInfoAdapter.equalsByName(subEdge.getRelationship(), JavaUmlRelationships.DEPENDENCY) &&
       DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.LINK_IN_DOCS))

    ) {
      // After this, navigating from the kept edge also reaches the code elements that produced the
      // merged edge.
      for (PsiElement navigationElement : edge.getNavigationElements()) {
        //noinspection unchecked
        subEdge.addNavigationElement(navigationElement);
      }

      var fieldNameLabel = subEdge.getRelationship().getBottomTargetLabel();
      // Field names stack on separate lines, e.g. "items" plus "tags" gives "items\ntags". Only a
      // mutable label is extended. requireNonNull throws if edge has no bottom target label.
      if ((DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.TO_MANY) ||
           DiagramRelationshipInfoAdapter.equalsByName(edge.getRelationship(), JavaUmlRelationships.TO_ONE)) &&
          fieldNameLabel instanceof DiagramRelationshipInfoAdapter.MutableColoredLabel) {
        ((DiagramRelationshipInfoAdapter.MutableColoredLabel)fieldNameLabel).appendText("\n" + Objects.requireNonNull(edge.getRelationship().getBottomTargetLabel()).getText());
      }
    }
  }
}
