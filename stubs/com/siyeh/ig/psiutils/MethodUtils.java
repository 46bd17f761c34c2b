// Stand-in for the host IDE's API.
package com.siyeh.ig.psiutils;

import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

public final class MethodUtils {
  public static boolean isEquals(PsiMethod method) {
    PsiParameter[] parameters = method.getParameterList().getParameters();
    return is(method, "equals", "boolean") && parameters.length == 1 &&
           "java.lang.Object".equals(parameters[0].getType().getCanonicalText());
  }

  public static boolean isToString(PsiMethod method) {
    return is(method, "toString", "java.lang.String") && method.getParameterList().getParametersCount() == 0;
  }

  public static boolean isHashCode(PsiMethod method) {
    return is(method, "hashCode", "int") && method.getParameterList().getParametersCount() == 0;
  }

  private static boolean is(PsiMethod method, String name, String returnType) {
    PsiType type = method.getReturnType();
    return name.equals(method.getName()) && type != null && returnType.equals(type.getCanonicalText());
  }
}
