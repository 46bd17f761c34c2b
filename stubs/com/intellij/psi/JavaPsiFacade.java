// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public abstract class JavaPsiFacade {
  public static JavaPsiFacade getInstance(Project project) {
    return project.getService(JavaPsiFacade.class);
  }

  public abstract PsiClass findClass(String qualifiedName, GlobalSearchScope scope);

  public abstract PsiPackage findPackage(String qualifiedName);

  public abstract boolean isInPackage(PsiElement element, PsiPackage aPackage);

  public abstract PsiElementFactory getElementFactory();
}
