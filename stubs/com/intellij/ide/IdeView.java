// Stand-in for the host IDE's API.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;

public interface IdeView {
  PsiDirectory[] getDirectories();
}
