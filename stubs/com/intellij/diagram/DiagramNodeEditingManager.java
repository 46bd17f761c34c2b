// Stand-in for the host IDE's API.
package com.intellij.diagram;

public final class DiagramNodeEditingManager {
  private static final DiagramNodeEditingManager INSTANCE = new DiagramNodeEditingManager();
  private Object myCurrentValue;

  public static DiagramNodeEditingManager getInstance() {
    return INSTANCE;
  }

  public Object getCurrentValue() {
    return myCurrentValue;
  }

  /** The host side sets the value being edited. */
  public void setCurrentValue(Object value) {
    myCurrentValue = value;
  }
}
