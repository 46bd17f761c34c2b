// Stand-in for the host IDE's API.
package com.intellij.util.graph;

import com.google.common.graph.EndpointPair;

import java.util.Set;

public interface Network<N, E> {
  Set<N> nodes();

  Set<E> edges();

  EndpointPair<N> incidentNodes(E edge);
}
