// Stand-in for the host IDE's API.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.javac.JElement;
import com.intellij.util.Query;

public final class ClassInheritorsSearch {
  /** The classes of the project's sources that extend or implement the class, directly or not. */
  public static Query<PsiClass> search(PsiClass aClass) {
    return () -> ((JElement)aClass).getModel().inheritors(aClass);
  }
}
