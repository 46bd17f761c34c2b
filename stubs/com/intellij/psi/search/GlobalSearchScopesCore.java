// Stand-in for the host IDE's API.
package com.intellij.psi.search;

import com.intellij.psi.PsiDirectory;

import java.nio.file.Path;

public final class GlobalSearchScopesCore {
  public static GlobalSearchScope directoryScope(PsiDirectory directory, boolean withSubdirectories) {
    Path dir = directory.getVirtualFile().toNioPath();
    return GlobalSearchScope.of(directory.getProject(), file -> withSubdirectories ? file.toNioPath().startsWith(dir) : dir.equals(file.toNioPath().getParent()));
  }
}
