// Stand-in for the host IDE's API.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

public abstract class GlobalSearchScope {
  public abstract boolean contains(VirtualFile file);

  public static GlobalSearchScope allScope(Project project) {
    return of(file -> true);
  }

  static GlobalSearchScope of(Predicate<VirtualFile> filter) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) {
        return filter.test(file);
      }
    };
  }
}
