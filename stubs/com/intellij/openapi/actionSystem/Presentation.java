// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation {
  private String myText;
  private Icon myIcon;
  private boolean myEnabledAndVisible = true;

  public String getText() { return myText; }
  /**
   * Notifies no listeners, unlike IntelliJ's Presentation.
   */
  public void setText(String text) { myText = text; }
  public Icon getIcon() { return myIcon; }
  public void setIcon(Icon icon) { myIcon = icon; }
  public boolean isEnabledAndVisible() { return myEnabledAndVisible; }
  public void setEnabledAndVisible(boolean enabled) { myEnabledAndVisible = enabled; }
}
