package com.intellij.uml.java.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * A class whose methods are shown without the parameter at the given index, e.g. the methods of a
 * Kotlin DefaultImpls class without the interface instance they take first.
 */
public final class HidingParametersDelegatingClass {
  private final @NotNull PsiClass myDelegate;
  private final int myHiddenParameterIndex;

  /**
   * An index outside the parameter range hides nothing; see HidingParametersDelegatingMethod.
   */
  public HidingParametersDelegatingClass(@NotNull PsiClass delegate, int hiddenParameterIndex) {
    myDelegate = delegate;
    myHiddenParameterIndex = hiddenParameterIndex;
  }

  /**
   * A method that the delegate's containing class declares with the same shown signature is given
   * as that method, so a DefaultImpls body and the interface method it implements are one.
   */
  public PsiMethod @NotNull [] getMethods() {
    // The container is null when the delegate is not nested. Then the wrapped methods are returned
    // as they are.
    PsiClass container = myDelegate.getContainingClass();
    return Arrays.stream(myDelegate.getMethods())
      .map(method -> (PsiMethod)new HidingParametersDelegatingMethod(method, myDelegate, myHiddenParameterIndex))
      .map(method -> container == null ? method : Arrays.stream(container.getMethods())
        .filter(it -> signature(it).equals(signature(method))).findFirst().orElse(method))
      .toArray(PsiMethod[]::new);
  }

  private static @NotNull List<String> signature(@NotNull PsiMethod method) {
    // The signature is the name followed by each parameter's canonical type text, e.g. foo(int,
    // String) gives [foo, int, java.lang.String]. For a wrapper this is taken with the hidden
    // parameter already removed, and the first matching container method wins.
    return Stream.concat(Stream.of(method.getName()), Arrays.stream(method.getParameterList().getParameters())
      .map(it -> it.getType().getCanonicalText())).toList();
  }
}
