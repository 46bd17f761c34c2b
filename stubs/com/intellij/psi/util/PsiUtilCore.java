// Stand-in for the host IDE's API.
package com.intellij.psi.util;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiUtilCore {
  /**
   * Unlike the platform, there is no retry at the previous offset.
   */
  public static PsiElement getElementAtOffset(PsiFile file, int offset) {
    PsiElement result = file;
    descend:
    while (true) {
      for (PsiElement child : result.getChildren()) {
        TextRange range = child.getTextRange();
        if (range != null && range.getStartOffset() <= offset && offset < range.getEndOffset()) {
          result = child;
          continue descend;
        }
      }
      return result;
    }
  }
}
