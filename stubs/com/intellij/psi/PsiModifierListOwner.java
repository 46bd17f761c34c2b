// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.lang.jvm.JvmModifier;

public interface PsiModifierListOwner extends PsiElement {
  PsiModifierList getModifierList();

  boolean hasModifierProperty(String name);

  boolean hasAnnotation(String qualifiedName);

  default boolean hasModifier(JvmModifier modifier) {
    return hasModifierProperty(modifier.name().toLowerCase().replace("package_local", PsiModifier.PACKAGE_LOCAL));
  }
}
