// Stand-in for the host IDE's API.
package com.intellij.psi.util;

import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

public final class PsiUtil {
  public static final int ACCESS_LEVEL_PUBLIC = 4;
  public static final int ACCESS_LEVEL_PROTECTED = 3;
  public static final int ACCESS_LEVEL_PACKAGE_LOCAL = 2;
  public static final int ACCESS_LEVEL_PRIVATE = 1;

  public static String getPackageName(PsiClass aClass) {
    while (aClass.getContainingClass() != null) aClass = aClass.getContainingClass();
    return aClass.getContainingFile() instanceof PsiClassOwner owner ? owner.getPackageName() : null;
  }

  public static PsiClass resolveClassInType(PsiType type) {
    if (type instanceof PsiArrayType) type = type.getDeepComponentType();
    return type instanceof PsiClassType classType ? classType.resolve() : null;
  }
}
