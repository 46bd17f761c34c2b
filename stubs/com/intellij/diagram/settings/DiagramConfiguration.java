// Stand-in for the host IDE's API.
package com.intellij.diagram.settings;

import java.util.HashMap;
import java.util.Map;

/** The diagram settings: the toggles of the providers' settings groups, which the host side can set. */
public final class DiagramConfiguration {
  private static final DiagramConfiguration INSTANCE = new DiagramConfiguration();
  private final Map<DiagramConfigElement, Boolean> myToggles = new HashMap<>();

  public static DiagramConfiguration getInstance() {
    return INSTANCE;
  }

  public int getShortenNodeItemOnLength() {
    return 40;
  }

  public boolean isEnabled(DiagramConfigElement element) {
    return myToggles.getOrDefault(element, element.isEnabledByDefault());
  }

  public void setEnabled(DiagramConfigElement element, boolean enabled) {
    myToggles.put(element, enabled);
  }
}
