// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.Comparator;

/** The levels from the most visible on; an item shows when its level is at least as visible as the current one. */
public abstract class DiagramVisibilityManager {
  private VisibilityLevel myCurrent;

  public abstract VisibilityLevel[] getVisibilityLevels();

  public abstract VisibilityLevel getVisibilityLevel(Object item);

  public abstract Comparator<VisibilityLevel> getComparator();

  public VisibilityLevel getCurrentVisibilityLevel() {
    VisibilityLevel[] levels = getVisibilityLevels();
    return myCurrent != null ? myCurrent : levels[levels.length - 1];
  }

  public void setCurrentVisibilityLevel(VisibilityLevel level) {
    myCurrent = level;
  }
}
