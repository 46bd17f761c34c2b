// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

public class PsiDiagramNode<T> implements DiagramNode<T> {
  private final T myElement;
  private final DiagramProvider<T> myProvider;

  @SuppressWarnings("unchecked")
  public PsiDiagramNode(T element, DiagramBuilder builder) {
    this(element, (DiagramProvider<T>)builder.getProvider());
  }

  public PsiDiagramNode(T element, DiagramProvider<T> provider) {
    myElement = element;
    myProvider = provider;
  }

  public T getElement() {
    return myElement;
  }

  @Override public T getIdentifyingElement() { return getElement(); }
  @Override public DiagramProvider<T> getProvider() { return myProvider; }
  @Override public String getTooltip() { return null; }
  @Override public Icon getIcon() { return null; }
  @Override public SimpleColoredText getIconAsText() { return null; }
}
