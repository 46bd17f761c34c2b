// Stand-in for the host IDE's API.
package com.intellij.util.graph;

import java.util.Collection;
import java.util.Iterator;

public interface Graph<N> {
  Collection<N> getNodes();

  Iterator<N> getIn(N node);

  Iterator<N> getOut(N node);
}
