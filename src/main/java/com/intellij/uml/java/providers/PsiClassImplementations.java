/*
 * Lists the classes that inherit from a given class, so the diagram can show implementations. The
 * search runs inside a read action, and java.lang.Object is answered with an empty array before
 * any search starts. The header names the class, and the shared PSI comparator orders the entries.
 */
package com.intellij.uml.java.providers;

import com.intellij.diagram.extras.providers.ImplementationsProvider;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public class PsiClassImplementations extends ImplementationsProvider<PsiElement> {

  @Override
  public PsiClass @NotNull [] getElements(PsiElement element, final @NotNull Project project) {
    if (element instanceof PsiClass && CommonClassNames.JAVA_LANG_OBJECT.equals(((PsiClass)element).getQualifiedName())) {
      return PsiClass.EMPTY_ARRAY; //this class is inherited by everyone
    }
    // The cast relies on the element being a PsiClass, the only kind isEnabledOn accepts, and the
    // search result becomes an array under the same read lock.
    return ReadAction.compute(
      () -> ClassInheritorsSearch.search((PsiClass)element).toArray(PsiClass.EMPTY_ARRAY));
  }

  @Override
  public @NotNull String getHeaderName(PsiElement element, final @NotNull Project project) {
    // An element that is not a class gives an empty name in the header rather than failing.
    return DiagramJavaBundle.message("java.diagram.implementation.title", element instanceof PsiClass ? ((PsiClass)element).getName() : "");
  }

  @Override
  public @NotNull Comparator getComparator() {
    return PSI_COMPARATOR;
  }

  @Override
  public boolean isEnabledOn(PsiElement element) {
    return element instanceof PsiClass;
  }
}
