// Stand-in for the host IDE's API.
package org.jetbrains.uast;

public interface UReferenceExpression extends UExpression {
  com.intellij.psi.PsiElement resolve();
}
