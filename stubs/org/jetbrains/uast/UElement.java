// Stand-in for the host IDE's API.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;
import org.jetbrains.uast.visitor.UastVisitor;

public interface UElement {
  PsiElement getSourcePsi();

  UElement getUastParent();

  void accept(UastVisitor visitor);
}
