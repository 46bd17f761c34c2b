package com.intellij.uml.java.utils;

import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;

import org.jetbrains.annotations.Nullable;

/**
 * Moves between the source PSI of an element and its Java view. Java elements are their own Java
 * view; a light element (a Kotlin light class, a property) stands for the source PSI it navigates to.
 */
public final class LightElementFacade {
  private LightElementFacade() { }

  public static @Nullable PsiElement asSourcePsi(@Nullable PsiElement element) {
    // Null in gives null out.
    return element != null ? element.getNavigationElement() : null;
  }

  public static @Nullable PsiClassOwner asJavaPsiFile(@Nullable PsiElement element) {
    // These are plain type checks. An element of another kind gives null, with no conversion
    // attempted.
    return element instanceof PsiClassOwner ? (PsiClassOwner)element : null;
  }

  public static @Nullable PsiClass asJavaPsiClass(@Nullable PsiElement element) {
    return element instanceof PsiClass ? (PsiClass)element : null;
  }

  public static @Nullable PsiMethod asJavaPsiMethod(@Nullable PsiElement element) {
    return element instanceof PsiMethod ? (PsiMethod)element : null;
  }

  public static boolean isJavaPsiClass(@Nullable PsiElement element) {
    return asJavaPsiClass(element) != null;
  }

  public static boolean isJavaPsiAnonymousClass(@Nullable PsiElement element) {
    // Anonymous classes are PsiClass too, so isJavaPsiClass is also true for them.
    return element instanceof PsiAnonymousClass;
  }
}
