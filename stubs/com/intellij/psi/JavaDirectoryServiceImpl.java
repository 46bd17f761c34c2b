// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.psi.impl.javac.JElement;

/** Folders under source roots are packages. Creating classes comes with writes. */
final class JavaDirectoryServiceImpl extends JavaDirectoryService {
  @Override
  public PsiPackage getPackage(PsiDirectory dir) {
    return ((JElement)dir).getModel().packageOf(dir.getVirtualFile().toNioPath());
  }

  @Override public PsiClass createClass(PsiDirectory dir, String name) { throw new UnsupportedOperationException(); }
  @Override public PsiClass createInterface(PsiDirectory dir, String name) { throw new UnsupportedOperationException(); }
  @Override public PsiClass createEnum(PsiDirectory dir, String name) { throw new UnsupportedOperationException(); }
  @Override public PsiClass createRecord(PsiDirectory dir, String name) { throw new UnsupportedOperationException(); }
}
