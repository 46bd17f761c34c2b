// Stand-in for the host IDE's API.
package com.intellij.diagram.settings;

import java.util.ArrayList;
import java.util.List;

public class DiagramConfigGroup {
  private final List<DiagramConfigElement> myElements = new ArrayList<>();

  public DiagramConfigGroup(String title) {
  }

  public void addElement(DiagramConfigElement element) {
    myElements.add(element);
  }

  public List<DiagramConfigElement> getElements() {
    return myElements;
  }
}
