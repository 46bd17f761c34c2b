// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiNamedElement {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  VirtualFile getVirtualFile();

  PsiDirectory getContainingDirectory();
}
