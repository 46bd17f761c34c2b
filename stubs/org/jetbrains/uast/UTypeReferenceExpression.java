// Stand-in for the host IDE's API.
package org.jetbrains.uast;

public interface UTypeReferenceExpression extends UExpression {
  com.intellij.psi.PsiType getType();
}
