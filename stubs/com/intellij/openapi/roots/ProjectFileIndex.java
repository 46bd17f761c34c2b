// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ProjectFileIndex {
  boolean isInSourceContent(VirtualFile file);
}
