// Stand-in for the host IDE's API.
package com.intellij.util.graph;

public interface MutableNetwork<N, E> extends Network<N, E> {
  boolean addEdge(N nodeU, N nodeV, E edge);
}
