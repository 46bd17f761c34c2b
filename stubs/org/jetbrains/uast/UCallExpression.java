// Stand-in for the host IDE's API.
package org.jetbrains.uast;

public interface UCallExpression extends UExpression {
  UReferenceExpression getClassReference();

  com.intellij.psi.PsiMethod resolve();
}
