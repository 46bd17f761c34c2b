// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement {
  boolean hasModifierProperty(String name);
}
