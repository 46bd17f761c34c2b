// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiElement;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;

import javax.swing.Icon;

public abstract class AbstractDiagramElementManager<T> {
  private DiagramProvider<T> myProvider;

  public void setUmlProvider(DiagramProvider<T> provider) {
    myProvider = provider;
  }

  public abstract T findInDataContext(DataContext context);

  public abstract boolean isAcceptableAsNode(Object element);

  public Object[] getNodeItems(T parent) {
    return new Object[0];
  }

  public Object[] getNodeItems(T parent, DiagramBuilder builder) {
    return getNodeItems(parent);
  }

  public boolean isContainerFor(T parent, T child) {
    return false;
  }

  public abstract String getElementTitle(T element);

  public SimpleColoredText getPresentableElementTitle(T element, DiagramBuilder builder) {
    return new SimpleColoredText(getElementTitle(element), new SimpleTextAttributes(getTitleAttributes(element), null));
  }

  public int getTitleAttributes(T element) {
    return SimpleTextAttributes.STYLE_BOLD;
  }

  public Icon getItemIcon(T element, Object item, DiagramBuilder builder) {
    return null;
  }

  public SimpleColoredText getItemIconAsText(T element, Object item, DiagramBuilder builder) {
    return null;
  }

  public SimpleColoredText getItemName(T element, Object item, DiagramBuilder builder) {
    return null;
  }

  public SimpleColoredText getItemType(T element, Object item, DiagramBuilder builder) {
    return null;
  }

  public PsiElement getItemDocOwner(Object item, DiagramBuilder builder) {
    return item instanceof PsiElement element ? element : null;
  }

  public abstract String getNodeTooltip(T element);
}
