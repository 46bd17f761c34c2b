/*
 * Represents a Java diagram node that wraps a PSI element, typically a class or package, and
 * supplies its tooltip, icon and stereotype label. Each method reads the element back through
 * getElement() and branches on whether it is a PsiClass, a PsiPackage or something else. The icon
 * is computed once, on the first request, and then cached in a lazy value, so later getIcon calls
 * reuse it. The tooltip and the stereotype text are rebuilt on every call.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.PsiDiagramNode;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.NullableLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.uml.java.utils.UmlJavaUtils;
import com.intellij.uml.java.utils.UmlKotlinUtils;
import com.intellij.uml.java.utils.UmlPsiUtil;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class JavaUmlNode extends PsiDiagramNode<PsiElement> {
  /**
   * Holds the result of computeIcon. The lazy nullable value caches a null result as well, so an
   * element without an icon is not asked again.
   */
  private final @NotNull NullableLazyValue<Icon> myIcon = NullableLazyValue.lazyNullable(this::computeIcon);

  JavaUmlNode(final @NotNull PsiElement psiElement, final @NotNull DiagramBuilder builder) {
    super(psiElement, builder);
  }

  JavaUmlNode(final @NotNull PsiElement psiElement, final @NotNull DiagramProvider<PsiElement> provider) {
    super(psiElement, provider);
  }

  @Override
  public String getTooltip() {
    PsiElement element = getElement();
    if (element instanceof PsiClass) {
      return "<html><b>" + UmlPsiUtil.getClassQualifiedName((PsiClass)element) + "</b></html>";
    }
    else if (element instanceof PsiPackage) {
      return UmlJavaUtils.getInfo(((PsiPackage)element)).toString();
    }

    return DiagramJavaBundle.message("unknown.node.tooltip");
  }

  @Override
  public @Nullable Icon getIcon() {
    return myIcon.getValue();
  }

  @Override
  public @Nullable SimpleColoredText getIconAsText() {
    final PsiElement psiElement = getElement();

    // The checks run from the most to the least specific, and the first match wins. In Java an
    // annotation type is also an interface, so isAnnotationType must be tested before isInterface.
    // A plain class matches none of the checks and gets no stereotype, like any element that is
    // neither a class nor a package.
    if (psiElement instanceof final PsiClass klass) {
      if (UmlKotlinUtils.DataClasses.isDataClass(klass)) {
        return new SimpleColoredText("<<data>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      else if (klass.isRecord()) {
        return new SimpleColoredText("<<record>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      else if (klass.isAnnotationType()) {
        return new SimpleColoredText("<<annotation>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      else if (klass.isInterface()) {
        return new SimpleColoredText("<<interface>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
      else if (klass.isEnum()) {
        return new SimpleColoredText("<<enumeration>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
      }
    }
    else if (psiElement instanceof PsiPackage) {
      return new SimpleColoredText("<<package>>", SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    return null;
  }

  private @Nullable Icon computeIcon() {
    PsiElement element = getElement();
    // Classes go through the shared icon manager with the visibility flag, so the icon also shows
    // visibility. Other elements, such as packages, supply their own icon with the same flag.
    return element instanceof PsiClass
           ? JavaUmlElementManager.IconManager.getIconForPsiClass((PsiClass)element, Iconable.ICON_FLAG_VISIBILITY)
           : element.getIcon(Iconable.ICON_FLAG_VISIBILITY);
  }
}
