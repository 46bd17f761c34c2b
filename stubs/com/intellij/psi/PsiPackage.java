// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public interface PsiPackage extends PsiQualifiedNamedElement {
  PsiDirectory[] getDirectories(GlobalSearchScope scope);

  PsiClass[] getClasses();

  PsiPackage[] getSubPackages();
}
