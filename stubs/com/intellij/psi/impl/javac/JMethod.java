// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

/** A method or constructor over its ExecutableElement. */
final class JMethod extends JDecl implements PsiMethod {
  JMethod(JavacModel model, Element e) {
    super(model, e);
  }

  @Override
  public String getName() {
    return isConstructor() ? e.getEnclosingElement().getSimpleName().toString() : super.getName();
  }

  @Override
  public PsiType getReturnType() {
    return isConstructor() ? null : model.type(((ExecutableElement)e).getReturnType());
  }

  @Override
  public boolean isConstructor() {
    return e.getKind() == ElementKind.CONSTRUCTOR;
  }

  @Override
  public PsiParameterList getParameterList() {
    // A new list on each call, where IntelliJ returns the one list element.
    return new JList.Parameters(this);
  }
}
