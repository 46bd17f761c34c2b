// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiNamedElement {
  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];

  VirtualFile getVirtualFile();

  PsiFile[] getFiles();

  PsiDirectory[] getSubdirectories();
}
