package com.intellij.uml.java.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * A class whose methods are shown without the parameter at the given index, e.g. the methods of a
 * Kotlin DefaultImpls class without the interface instance they take first.
 */
public final class HidingParametersDelegatingClass {
  private final @NotNull PsiClass myDelegate;
  private final int myHiddenParameterIndex;

  public HidingParametersDelegatingClass(@NotNull PsiClass delegate, int hiddenParameterIndex) {
    myDelegate = delegate;
    myHiddenParameterIndex = hiddenParameterIndex;
  }

  public PsiMethod @NotNull [] getMethods() {
    return Arrays.stream(myDelegate.getMethods())
      .map(method -> new HidingParametersDelegatingMethod(method, myDelegate, myHiddenParameterIndex))
      .toArray(PsiMethod[]::new);
  }
}
