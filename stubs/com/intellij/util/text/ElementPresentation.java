// Stand-in for the host IDE's API.
package com.intellij.util.text;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public final class ElementPresentation {
  private final String myName;

  private ElementPresentation(String name) {
    myName = name;
  }

  public static ElementPresentation forElement(PsiElement element) {
    return new ElementPresentation(element instanceof PsiNamedElement named ? named.getName() : String.valueOf(element));
  }

  public String getName() {
    return myName;
  }
}
