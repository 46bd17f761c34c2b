// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiAnonymousClass extends PsiClass {
  PsiClassType getBaseClassType();
}
