// Stand-in for the host IDE's API.
package com.intellij.diagram.settings;

public class DiagramConfigElement {
  private final boolean myEnabledByDefault;

  public DiagramConfigElement(String name, boolean enabledByDefault) {
    myEnabledByDefault = enabledByDefault;
  }

  public boolean isEnabledByDefault() {
    return myEnabledByDefault;
  }
}
