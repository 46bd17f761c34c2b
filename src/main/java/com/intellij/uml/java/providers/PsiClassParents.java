/*
 * Collects every ancestor class and interface of a class, direct or indirect, for a supers view.
 * Ubiquitous types such as Object, Enum and Constable are left out. The public getSupers starts a
 * recursive walk with a fresh visited set that all levels of one call share. getElements turns the
 * result into an array, and a non-class element gives an empty one.
 */
package com.intellij.uml.java.providers;

import com.intellij.diagram.extras.providers.SupersProvider;
import com.intellij.openapi.project.Project;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.uml.utils.DiagramBundle;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiClassParents extends SupersProvider<PsiElement> {

  @NotNull
  private static final Set<String> CLASSES_TO_EXCLUDE_FROM_LIST = Set.of(
    // note that it's not check, but equality, so correct capitalization is required
    CommonClassNames.JAVA_LANG_OBJECT,
    CommonClassNames.JAVA_LANG_ENUM,
    "java.lang.constant.Constable"
  );

  @NotNull
  public static Set<PsiClass> getSupers(@Nullable PsiClass child) {
    // A new visited set per top-level call keeps separate queries from suppressing each other's
    // ancestors.
    return getSupers(child, new HashSet<>());
  }

  @NotNull
  private static Set<PsiClass> getSupers(@Nullable PsiClass child, @NotNull Set<PsiClass> visited) {
    HashSet<PsiClass> supers = new HashSet<>();
    // A null class has no supers, so the walk yields an empty set instead of failing.
    if (child == null) return supers;
    for (PsiClass psiClass : child.getSupers()) {
      supers.add(psiClass);
      // Each ancestor is walked once, on the first route that reaches it; its supers then reach the
      // caller through that route, and a cyclic hierarchy ends.
      if (visited.add(psiClass)) supers.addAll(getSupers(psiClass, visited));
    }
    // The filter runs at every level, but it removes only the listed names themselves; for an
    // enum, java.lang.Enum is dropped while interfaces reached through it stay unless they are
    // listed too. A class with no qualified name is never excluded.
    supers.removeIf(superClass -> superClass.getQualifiedName() != null
                                  && CLASSES_TO_EXCLUDE_FROM_LIST.contains(superClass.getQualifiedName()));
    return supers;
  }

  @Override
  public PsiClass @NotNull [] getElements(PsiElement element, @NotNull Project project) {
    return element instanceof PsiClass ? getSupers((PsiClass)element).toArray(PsiClass.EMPTY_ARRAY) : PsiClass.EMPTY_ARRAY;
  }

  @Override
  public @NotNull String getHeaderName(PsiElement element, @NotNull Project project) {
    return DiagramBundle.message("show.supers.for", element instanceof PsiClass ? ((PsiClass)element).getName() : "");
  }

  @Override
  public @NotNull Comparator<PsiElement> getComparator() {
    return PSI_COMPARATOR;
  }
}
