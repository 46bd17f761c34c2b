// Stand-in for the host IDE's API.
package com.intellij.openapi.vcs.changes;

import com.intellij.openapi.vcs.FileStatus;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementVisitor;
import com.intellij.psi.util.PsiFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PsiChangeTracker {
  /** The elements that the filter accepts on either side, matched by its areEquivalent: added, deleted, or modified when their texts differ. */
  public static <T> Map<T, FileStatus> getElementsChanged(PsiFile after, PsiFile before, PsiFilter<T> filter) {
    List<T> now = elements(after, filter), was = elements(before, filter);
    Map<T, FileStatus> result = new LinkedHashMap<>();
    for (T e : now) {
      T old = was.stream().filter(o -> filter.areEquivalent(e, o)).findFirst().orElse(null);
      if (old == null) result.put(e, FileStatus.ADDED);
      else if (!((PsiElement)e).getText().equals(((PsiElement)old).getText())) result.put(e, FileStatus.MODIFIED);
    }
    for (T o : was) {
      if (now.stream().noneMatch(e -> filter.areEquivalent(e, o))) result.put(o, FileStatus.DELETED);
    }
    return result;
  }

  private static <T> List<T> elements(PsiFile file, PsiFilter<T> filter) {
    List<T> found = new ArrayList<>();
    if (file != null) file.accept(new PsiRecursiveElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        Class<T> kind = filter.getFilteredClass();
        if (kind.isInstance(element) && filter.accept(kind.cast(element))) found.add(kind.cast(element));
        super.visitElement(element);
      }
    });
    return found;
  }
}
