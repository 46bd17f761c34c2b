// Stand-in for the host IDE's API.
package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.vcs.FileStatus;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiFilter;

import java.util.Map;

public final class PsiChangeTracker {
  public static <T> Map<T, FileStatus> getElementsChanged(PsiFile after, PsiFile before, PsiFilter<T> filter) {
    throw new UnsupportedOperationException();
  }
}
