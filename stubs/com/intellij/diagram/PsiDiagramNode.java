// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

public class PsiDiagramNode<T> implements DiagramNode<T> {
  private final T myElement;

  /**
   * The builder is ignored here, whereas the IDE's node keeps its provider.
   */
  public PsiDiagramNode(T element, DiagramBuilder builder) {
    myElement = element;
  }

  public PsiDiagramNode(T element, DiagramProvider<T> provider) {
    myElement = element;
  }

  public T getElement() {
    return myElement;
  }

  @Override public T getIdentifyingElement() { return getElement(); }
  @Override public String getTooltip() { return null; }
  @Override public Icon getIcon() { return null; }
  @Override public SimpleColoredText getIconAsText() { return null; }
}
