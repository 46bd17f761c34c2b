// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.Comparator;
import java.util.function.Supplier;

public class DiagramItemOrdering {
  private final String myId;
  private final Supplier<String> myName;
  private final Comparator<Object> myComparator;

  public DiagramItemOrdering(String id, Supplier<String> name, Comparator<Object> comparator) {
    myId = id;
    myName = name;
    myComparator = comparator;
  }

  public String getId() {
    return myId;
  }

  public String getName() {
    return myName.get();
  }

  public Comparator<Object> getComparator() {
    return myComparator;
  }
}
