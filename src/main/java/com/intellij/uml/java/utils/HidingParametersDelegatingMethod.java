/*
 * Shows a method as a light PSI element. Name, return type, modifiers, validity, text, icon and
 * navigation all come from the wrapped method, while the parameter list and the containing class
 * are its own. The parameter list is built once, in the constructor, so parameters added to the
 * delegate later do not show.
 */
package com.intellij.uml.java.utils;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.util.IncorrectOperationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * A method shown without the parameter at the given index, e.g. a suspend function without its
 * trailing Continuation; everything else is the delegate's.
 */
public final class HidingParametersDelegatingMethod extends LightElement implements PsiMethod {
  private final @NotNull PsiMethod myDelegate;
  private final @NotNull PsiClass myContainingClass;
  private final @NotNull ParameterList myParameterList;

  /**
   * containingClass does not have to be the delegate's own class, and getContainingClass reports
   * it instead of the delegate's class.
   */
  public HidingParametersDelegatingMethod(@NotNull PsiMethod delegate, @NotNull PsiClass containingClass, int hiddenParameterIndex) {
    super(delegate.getManager(), delegate.getLanguage());
    myDelegate = delegate;
    myContainingClass = containingClass;
    // Copies into a new ArrayList because the list from Arrays.asList has a fixed size and remove
    // would throw on it.
    List<PsiParameter> parameters = new ArrayList<>(Arrays.asList(delegate.getParameterList().getParameters()));
    // An index out of range hides nothing. With parameters (a, b, c), index 2 leaves (a, b), and
    // index 3 or -1 leaves all three.
    if (hiddenParameterIndex >= 0 && hiddenParameterIndex < parameters.size()) {
      parameters.remove(hiddenParameterIndex);
    }
    myParameterList = new ParameterList(parameters.toArray(PsiParameter[]::new));
  }

  @Override
  public String getName() {
    return myDelegate.getName();
  }

  @Override
  public PsiType getReturnType() {
    return myDelegate.getReturnType();
  }

  @Override
  public boolean isConstructor() {
    return myDelegate.isConstructor();
  }

  @Override
  public @NotNull PsiParameterList getParameterList() {
    return myParameterList;
  }

  @Override
  public @NotNull PsiClass getContainingClass() {
    return myContainingClass;
  }

  @Override
  public PsiModifierList getModifierList() {
    return myDelegate.getModifierList();
  }

  @Override
  public boolean hasModifierProperty(@NotNull String name) {
    return myDelegate.hasModifierProperty(name);
  }

  @Override
  public boolean hasAnnotation(@NotNull String qualifiedName) {
    return myDelegate.hasAnnotation(qualifiedName);
  }

  @Override
  public boolean isDeprecated() {
    return myDelegate.isDeprecated();
  }

  /**
   * Physical and valid state come from the delegate, so the wrapper turns invalid exactly when the
   * wrapped method does.
   */
  @Override
  public boolean isPhysical() {
    return myDelegate.isPhysical();
  }

  @Override
  public boolean isValid() {
    return myDelegate.isValid();
  }

  @Override
  public PsiFile getContainingFile() {
    return myDelegate.getContainingFile();
  }

  @Override
  public @NotNull PsiElement getNavigationElement() {
    // Navigation goes to the delegate's navigation element, not to the wrapper.
    return myDelegate.getNavigationElement();
  }

  @Override
  public TextRange getTextRange() {
    return myDelegate.getTextRange();
  }

  @Override
  public String getText() {
    return myDelegate.getText();
  }

  @Override
  public Icon getIcon(int flags) {
    return myDelegate.getIcon(flags);
  }

  @Override
  public void navigate(boolean requestFocus) {
    myDelegate.navigate(requestFocus);
  }

  @Override
  public boolean canNavigate() {
    return myDelegate.canNavigate();
  }

  @Override
  public boolean canNavigateToSource() {
    return myDelegate.canNavigateToSource();
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    // Renaming is refused whether or not the wrapped method itself could be renamed.
    throw new IncorrectOperationException("setName() is not supported for non-physical elements");
  }

  @Override
  public String toString() {
    return "HidingParametersDelegatingMethod{" + myDelegate + '}';
  }

  /**
   * An inner class, so its constructor can take the manager and language from the enclosing
   * method's delegate. It reports only the parameters it was given.
   */
  private final class ParameterList extends LightElement implements PsiParameterList {
    private final PsiParameter @NotNull [] myParameters;

    private ParameterList(PsiParameter @NotNull [] parameters) {
      super(myDelegate.getManager(), myDelegate.getLanguage());
      myParameters = parameters;
    }

    @Override
    public PsiParameter @NotNull [] getParameters() {
      return myParameters;
    }

    @Override
    public int getParametersCount() {
      return myParameters.length;
    }

    @Override
    public String toString() {
      return "ParameterList" + Arrays.toString(myParameters);
    }
  }
}
