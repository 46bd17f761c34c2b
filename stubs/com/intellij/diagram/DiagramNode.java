// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

public interface DiagramNode<T> {
  T getIdentifyingElement();

  String getTooltip();

  Icon getIcon();

  SimpleColoredText getIconAsText();
}
