// Stand-in for the host IDE's API.
package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;

public final class FileTypeIndex {
  public static boolean containsFileOfType(FileType fileType, GlobalSearchScope scope) {
    // Scans the base directory rather than an index.
    for (VirtualFile file : VfsUtil.collectChildrenRecursively(scope.getProject().getBaseDir())) {
      if (!file.isDirectory() && fileType.equals(file.getFileType()) && scope.contains(file)) return true;
    }
    return false;
  }
}
