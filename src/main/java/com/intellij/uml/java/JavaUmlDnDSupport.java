/*
 * Adapts drag-and-drop for Java diagrams by delegating acceptance to JavaUmlElementManager and
 * turning a dropped PSI element into at most one diagram seed.
 */
package com.intellij.uml.java;

import com.intellij.diagram.extras.providers.DiagramDnDProvider;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public final class JavaUmlDnDSupport implements DiagramDnDProvider<PsiElement> {
  @Override
  public boolean isAcceptedForDnD(Object transferable, Project project) {
    return JavaUmlElementManager.isAcceptedForDnD(transferable);
  }

  @Override
  public PsiElement[] wrapToModelObject(Object transferable, Project project) {
    // A transferable that is not a PsiElement throws ClassCastException here.
    final PsiElement seed = JavaUmlElementManager.tryInterpretAsSeed((PsiElement)transferable, project);
    // No usable seed yields an empty array, so nothing is added.
    return seed != null ? new PsiElement[] {seed} : PsiElement.EMPTY_ARRAY;
  }
}
