// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiQualifiedNamedElement;

import java.util.Comparator;

public interface DiagramElementsProvider<T> {
  Comparator<PsiElement> PSI_COMPARATOR =
    Comparator.comparing(e -> e instanceof PsiQualifiedNamedElement named ? String.valueOf(named.getQualifiedName()) : String.valueOf(e));

  T[] getElements(T element, Project project);

  String getHeaderName(T element, Project project);

  Comparator<T> getComparator();

  default boolean isEnabledOn(T element) {
    return true;
  }
}
