// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.pom.Navigatable;

public interface PsiMember extends PsiModifierListOwner, Navigatable {
  PsiClass getContainingClass();
}
