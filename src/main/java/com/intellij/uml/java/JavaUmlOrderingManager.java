/*
 * Supplies three ways to sort the items inside a Java diagram node: as in the source,
 * alphabetically, and by visibility. Each DiagramItemOrdering pairs an identifier string and a
 * localized label with a comparator. getItemOrderings hands out the same static array on every
 * call.
 */
package com.intellij.uml.java;

import com.intellij.diagram.AbstractDiagramItemOrderingManager;
import com.intellij.diagram.DiagramItemOrdering;
import com.intellij.psi.PsiNamedElement;
import com.intellij.uml.utils.DiagramBundle;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public class JavaUmlOrderingManager extends AbstractDiagramItemOrderingManager {
  /**
   * The source-order comparator reports every pair as equal, so it imposes no order of its own.
   * The alphabetical comparator casts each item to PsiNamedElement and compares names, so every
   * item must be a named element with a non-null name. The visibility comparator maps both items
   * to a visibility level and compares those levels with the visibility manager's comparator.
   */
  private static final DiagramItemOrdering @NotNull [] OUR_ORDERINGS = {
                                          new DiagramItemOrdering("as in source code",
                                                                  DiagramBundle.messagePointer("ordering.as.in.source.code"),
                                                                  (a, b) -> 0),
                                          new DiagramItemOrdering("alphabetically",
                                                                  DiagramBundle.messagePointer("ordering.alphabetically"),
                                                                  Comparator.comparing(item -> ((PsiNamedElement) item).getName())),
                                          new DiagramItemOrdering("by visibility",
                                                                  DiagramBundle.messagePointer("ordering.by.visibility"),
                                                                  (a,b) -> JavaUmlVisibilityManager.COMPARATOR
                                                                    .compare(JavaUmlVisibilityManager.doGetVisibilityLevel(a),
                                                                             JavaUmlVisibilityManager.doGetVisibilityLevel(b)))
  };

  @Override
  public DiagramItemOrdering @NotNull [] getItemOrderings() {
    // Callers receive the shared static array itself, not a copy.
    return OUR_ORDERINGS;
  }
}
