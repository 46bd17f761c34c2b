// Stand-in for the host IDE's API.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.util.Query;

public final class ClassInheritorsSearch {
  public static Query<PsiClass> search(PsiClass aClass) {
    throw new UnsupportedOperationException();
  }
}
