// Stand-in for the host IDE's API.
package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CodeInsightUtil {
  /** True when every element's file can be written. */
  public static boolean preparePsiElementsForWrite(PsiElement... elements) {
    for (PsiElement element : elements) {
      PsiFile file = element.getContainingFile();
      // Only checks writability; the IDE first tries to make read-only files writable.
      if (file == null || file.getVirtualFile() == null || !file.getVirtualFile().isWritable()) return false;
    }
    return true;
  }
}
