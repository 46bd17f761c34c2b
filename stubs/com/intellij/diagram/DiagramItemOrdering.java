// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.Comparator;
import java.util.function.Supplier;

public class DiagramItemOrdering {
  private final Comparator<Object> myComparator;

  /**
   * Id and name are dropped here; the platform keeps them.
   */
  public DiagramItemOrdering(String id, Supplier<String> name, Comparator<Object> comparator) {
    myComparator = comparator;
  }

  public Comparator<Object> getComparator() {
    return myComparator;
  }
}
