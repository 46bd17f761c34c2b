package com.intellij.uml.java.dependency;

import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One relationship found: its target, its kind, and the place in code it comes from, if that can be
 * navigated to.
 */
public final class RelationshipAnalysisSimpleResult<T> {
  private final @NotNull T myTarget;
  private final @NotNull DiagramRelationshipInfo myRelationship;
  private final @Nullable PsiElement myNavigatable;

  /**
   * Target and relationship must not be null. Navigatable is null when the relationship has no
   * place in code to jump to. All fields are final, so a result never changes once built.
   */
  public RelationshipAnalysisSimpleResult(@NotNull T target,
                                          @NotNull DiagramRelationshipInfo relationship,
                                          @Nullable PsiElement navigatable) {
    myTarget = target;
    myRelationship = relationship;
    myNavigatable = navigatable;
  }

  public @NotNull T getTarget() {
    return myTarget;
  }

  public @NotNull DiagramRelationshipInfo getRelationship() {
    return myRelationship;
  }

  public @Nullable PsiElement getNavigatable() {
    return myNavigatable;
  }
}
