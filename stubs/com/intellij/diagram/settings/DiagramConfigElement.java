// Stand-in for the host IDE's API.
package com.intellij.diagram.settings;

public class DiagramConfigElement {
  private final String myName;
  private final boolean myEnabledByDefault;

  public DiagramConfigElement(String name, boolean enabledByDefault) {
    myName = name;
    myEnabledByDefault = enabledByDefault;
  }

  public String getName() {
    return myName;
  }

  public boolean isEnabledByDefault() {
    return myEnabledByDefault;
  }
}
