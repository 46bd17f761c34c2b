// Stand-in for the host IDE's API.
package com.intellij.diagram.settings;

import java.util.ArrayList;
import java.util.List;

public class DiagramConfigGroup {
  private final String myTitle;
  private final List<DiagramConfigElement> myElements = new ArrayList<>();

  public DiagramConfigGroup(String title) {
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  public void addElement(DiagramConfigElement element) {
    myElements.add(element);
  }

  public List<DiagramConfigElement> getElements() {
    return myElements;
  }
}
