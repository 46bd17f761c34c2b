/*
 * Describes a Java UML edge that remembers the source elements it can navigate to. It stores them
 * as smart pointers so they survive PSI reparses, and resolves them only on demand.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramEdgeBase;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class JavaUmlEdge extends DiagramEdgeBase<PsiElement> {
  /**
   * Filled by the constructor and by later addNavigationElement calls, in insertion order.
   */
  private final @NotNull List<SmartPsiElementPointer<PsiElement>> myNavigatablePointers = new ArrayList<>();

  public JavaUmlEdge(
    @NotNull final DiagramNode<PsiElement> source,
    @NotNull final DiagramNode<PsiElement> target,
    @NotNull final DiagramRelationshipInfo relationship,
    PsiElement @NotNull ... navigationElements) {

    super(source, target, relationship);
    for (PsiElement navigatable : navigationElements) {
      addNavigationElement(navigatable);
    }
  }

  public void addNavigationElement(@NotNull PsiElement navigatable) {
    // The pointer manager is taken from each element's own project.
    myNavigatablePointers.add(SmartPointerManager.getInstance(navigatable.getProject()).createSmartPsiElementPointer(navigatable));
  }

  public PsiElement @NotNull [] getNavigationElements() {
    // Each pointer is resolved at call time, so an element deleted since it was added shows up as
    // a null entry.
    return ContainerUtil.map2Array(myNavigatablePointers, PsiElement.class, SmartPsiElementPointer::getElement);
  }
}
