// Stand-in for the host IDE's API.
package org.jetbrains.uast;

import java.util.ArrayList;
import java.util.List;

public final class UElementKt {
  /** The element and its parents, innermost first. */
  public static Iterable<UElement> getWithContainingElements(UElement element) {
    List<UElement> result = new ArrayList<>();
    for (UElement e = element; e != null; e = e.getUastParent()) result.add(e);
    return result;
  }
}
