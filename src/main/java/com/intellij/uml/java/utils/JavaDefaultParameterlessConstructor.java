/*
 * Stands in for an implicit no-argument constructor so it can be shown and compared like a
 * declared method. It takes its class's name, has no parameters and no annotations, is never
 * deprecated, navigates to the class, and stays valid as long as the class does.
 */
package com.intellij.uml.java.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.util.IncorrectOperationException;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor without parameters that the compiler adds to a class that declares none. It has
 * the visibility of its class, except in an enum, where it is private.
 */
public final class JavaDefaultParameterlessConstructor extends LightElement implements PsiMethod {
  private final @NotNull PsiClass myClass;
  private final @NotNull Modifiers myModifiers;
  private final @NotNull Parameters myParameters;

  public JavaDefaultParameterlessConstructor(@NotNull PsiClass psiClass) {
    super(psiClass.getManager(), psiClass.getLanguage());
    myClass = psiClass;
    myModifiers = new Modifiers();
    myParameters = new Parameters();
  }

  @Override
  public String getName() {
    return myClass.getName();
  }

  @Override
  public PsiType getReturnType() {
    // A null return type, together with isConstructor returning true, is how a PsiMethod marks a
    // constructor.
    return null;
  }

  @Override
  public boolean isConstructor() {
    return true;
  }

  @Override
  public @NotNull PsiParameterList getParameterList() {
    return myParameters;
  }

  @Override
  public @NotNull PsiClass getContainingClass() {
    return myClass;
  }

  @Override
  public @NotNull PsiModifierList getModifierList() {
    return myModifiers;
  }

  @Override
  public boolean hasModifierProperty(@NotNull String name) {
    return myModifiers.hasModifierProperty(name);
  }

  @Override
  public boolean hasAnnotation(@NotNull String qualifiedName) {
    return false;
  }

  @Override
  public boolean isDeprecated() {
    return false;
  }

  @Override
  public PsiFile getContainingFile() {
    return myClass.getContainingFile();
  }

  @Override
  public @NotNull PsiElement getNavigationElement() {
    // The constructor has no text of its own, so navigation goes to the class declaration.
    return myClass;
  }

  @Override
  public boolean isValid() {
    return myClass.isValid();
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    throw new IncorrectOperationException("setName() is not supported for non-physical elements");
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashing depend only on the class, so instances built separately for the same
    // class act as the same map key.
    return o instanceof JavaDefaultParameterlessConstructor && myClass.equals(((JavaDefaultParameterlessConstructor)o).myClass);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myClass);
  }

  @Override
  public String toString() {
    return "JavaDefaultParameterlessConstructor{" + myClass.getName() + '}';
  }

  private final class Modifiers extends LightElement implements PsiModifierList {
    private Modifiers() {
      super(myClass.getManager(), myClass.getLanguage());
    }

    @Override
    public boolean hasModifierProperty(@NotNull String name) {
      // For an enum, every query answers true only for private, whatever modifiers the enum itself
      // declares.
      if (myClass.isEnum()) return PsiModifier.PRIVATE.equals(name);
      return switch (name) {
        // For other classes, only the four access levels are copied from the class. A public class
        // gives true for public, while static, final or abstract give false even when the class
        // has them.
        case PsiModifier.PUBLIC, PsiModifier.PROTECTED, PsiModifier.PRIVATE, PsiModifier.PACKAGE_LOCAL -> myClass.hasModifierProperty(name);
        default -> false;
      };
    }

    @Override
    public String toString() {
      return "Modifiers";
    }
  }

  /**
   * Always empty: getParameters returns a zero-length array and the count is zero.
   */
  private final class Parameters extends LightElement implements PsiParameterList {
    private Parameters() {
      super(myClass.getManager(), myClass.getLanguage());
    }

    @Override
    public PsiParameter @NotNull [] getParameters() {
      return new PsiParameter[0];
    }

    @Override
    public int getParametersCount() {
      return 0;
    }

    @Override
    public String toString() {
      return "Parameters";
    }
  }
}
