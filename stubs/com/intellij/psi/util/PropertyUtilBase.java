// Stand-in for the host IDE's API.
package com.intellij.psi.util;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PropertyUtilBase {
  public static boolean isSimplePropertyGetter(PsiMethod method) {
    if (method.isConstructor() || method.getParameterList().getParametersCount() != 0) return false;
    PsiType type = method.getReturnType();
    String name = method.getName();
    if (type == null || "void".equals(type.getCanonicalText())) return false;
    if (name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2))) return "boolean".equals(type.getCanonicalText());
    return name.startsWith("get") && name.length() > 3 && Character.isUpperCase(name.charAt(3));
  }

  public static boolean isSimplePropertySetter(PsiMethod method) {
    String name = method.getName();
    return !method.isConstructor() && method.getParameterList().getParametersCount() == 1 &&
           name.startsWith("set") && name.length() > 3 && Character.isUpperCase(name.charAt(3));
  }

  public static String getPropertyName(PsiMember member) {
    if (member instanceof PsiField field) return suggestPropertyName(field);
    if (member instanceof PsiMethod method) {
      String name = method.getName();
      if (isSimplePropertyGetter(method)) return decapitalize(name.substring(name.startsWith("is") ? 2 : 3));
      if (isSimplePropertySetter(method)) return decapitalize(name.substring(3));
    }
    return null;
  }

  public static PsiType getPropertyType(PsiMethod method) {
    if (isSimplePropertyGetter(method)) return method.getReturnType();
    if (isSimplePropertySetter(method)) return method.getParameterList().getParameters()[0].getType();
    return null;
  }

  public static String suggestPropertyName(PsiField field) {
    // Returns the field name unchanged, unlike the real method, which strips the code style's
    // field prefixes and suffixes (as in a field named myName giving name), so lookups by property
    // name here match only fields named exactly like the property.
    return field.getName();
  }

  public static PsiField findPropertyField(PsiClass aClass, String name, boolean isStatic) {
    for (PsiField field : aClass.getFields()) {
      if (name.equals(suggestPropertyName(field)) && field.hasModifierProperty(PsiModifier.STATIC) == isStatic) return field;
    }
    return null;
  }

  public static PsiMethod findGetterForField(PsiField field) {
    PsiClass aClass = field.getContainingClass();
    if (aClass == null) return null;
    for (PsiMethod method : getGetters(aClass, suggestPropertyName(field), true, null)) {
      if (isStaticLike(method, field) && field.getType().equals(method.getReturnType())) return method;
    }
    return null;
  }

  public static PsiMethod findSetterForField(PsiField field) {
    PsiClass aClass = field.getContainingClass();
    if (aClass == null) return null;
    for (PsiMethod method : getSetters(aClass, suggestPropertyName(field), true, null)) {
      if (isStaticLike(method, field) && field.getType().equals(getPropertyType(method))) return method;
    }
    return null;
  }

  public static List<PsiMethod> getGetters(PsiClass aClass, String propertyName, boolean acceptStatic, String[] visibilities) {
    return getAccessors(aClass.getMethods(), propertyName, true, acceptStatic, visibilities);
  }

  public static List<PsiMethod> getSetters(PsiClass aClass, String propertyName, boolean acceptStatic, String[] visibilities) {
    return getAccessors(aClass.getMethods(), propertyName, false, acceptStatic, visibilities);
  }

  public static Pair<Map<String, PsiMethod>, Map<String, PsiMethod>> getAllAccessors(boolean acceptSetters,
                                                                                     boolean acceptGetters,
                                                                                     boolean acceptStatic,
                                                                                     String[] visibilities,
                                                                                     PsiMethod[] methods) {
    Map<String, PsiMethod> getters = new LinkedHashMap<>();
    Map<String, PsiMethod> setters = new LinkedHashMap<>();
    for (PsiMethod method : methods) {
      if (!isAccepted(method, acceptStatic, visibilities)) continue;
      if (acceptGetters && isSimplePropertyGetter(method)) getters.putIfAbsent(getPropertyName(method), method);
      else if (acceptSetters && isSimplePropertySetter(method)) setters.putIfAbsent(getPropertyName(method), method);
    }
    return Pair.create(getters, setters);
  }

  private static List<PsiMethod> getAccessors(PsiMethod[] methods, String propertyName, boolean getters, boolean acceptStatic,
                                              String[] visibilities) {
    List<PsiMethod> result = new ArrayList<>();
    for (PsiMethod method : methods) {
      boolean kind = getters ? isSimplePropertyGetter(method) : isSimplePropertySetter(method);
      if (kind && propertyName.equals(getPropertyName(method)) && isAccepted(method, true, visibilities) &&
          (acceptStatic || !method.hasModifierProperty(PsiModifier.STATIC))) {
        result.add(method);
      }
    }
    return result;
  }

  private static boolean isAccepted(PsiMethod method, boolean acceptStatic, String[] visibilities) {
    if (!acceptStatic && method.hasModifierProperty(PsiModifier.STATIC)) return false;
    return visibilities == null || Arrays.stream(visibilities).anyMatch(method::hasModifierProperty);
  }

  private static boolean isStaticLike(PsiMethod method, PsiField field) {
    return method.hasModifierProperty(PsiModifier.STATIC) == field.hasModifierProperty(PsiModifier.STATIC);
  }

  private static String decapitalize(String s) {
    return s.length() > 1 && Character.isUpperCase(s.charAt(1)) ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }
}
