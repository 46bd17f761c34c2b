package com.intellij.uml.java.utils;

import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Names for classes as diagrams show them. Both methods may return null when the PSI yields no
 * name.
 */
public final class UmlPsiUtil {
  private UmlPsiUtil() { }

  /**
   * A class without a qualified name, such as an anonymous or local one, falls back to its class name.
   */
  public static @Nullable String getClassQualifiedName(@NotNull PsiClass psiClass) {
    String qualifiedName = psiClass.getQualifiedName();
    return qualifiedName != null ? qualifiedName : getClassName(psiClass);
  }

  /**
   * An anonymous class is named after the class it extends, e.g. "Runnable" for "new Runnable() {...}".
   */
  public static @Nullable String getClassName(@NotNull PsiClass psiClass) {
    if (psiClass instanceof PsiAnonymousClass) {
      // The base type's class name is its simple name without type arguments, e.g. "List" for "new
      // List<String>() {...}".
      return ((PsiAnonymousClass)psiClass).getBaseClassType().getClassName();
    }
    return psiClass.getName();
  }
}
