// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class JavaRecursiveElementVisitor extends PsiRecursiveElementVisitor {
  public void visitClass(PsiClass aClass) {
    visitElement(aClass);
  }
}
