// Stand-in for the host IDE's API.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

public abstract class GlobalSearchScope {
  private final Project myProject;

  protected GlobalSearchScope(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public abstract boolean contains(VirtualFile file);

  public static GlobalSearchScope allScope(Project project) {
    // Accepts any file; the real one covers project and libraries only.
    return of(project, file -> true);
  }

  static GlobalSearchScope of(Project project, Predicate<VirtualFile> filter) {
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(VirtualFile file) {
        return filter.test(file);
      }
    };
  }
}
