// Stand-in for the host IDE's API.
package com.intellij.util.graph;

import com.google.common.graph.EndpointPair;
import com.google.common.graph.NetworkBuilder;

import java.util.Set;

public final class GraphFactory {
  private static final GraphFactory INSTANCE = new GraphFactory();

  public static GraphFactory getInstance() {
    return INSTANCE;
  }

  public <N, E> Network<N, E> emptyNetwork() {
    return directedNetwork().build();
  }

  public NetworkBuilderWrapper directedNetwork() {
    return new NetworkBuilderWrapper(NetworkBuilder.directed());
  }

  public static final class NetworkBuilderWrapper {
    private final NetworkBuilder<Object, Object> myBuilder;

    private NetworkBuilderWrapper(NetworkBuilder<Object, Object> builder) {
      myBuilder = builder;
    }

    public NetworkBuilderWrapper allowsParallelEdges(boolean allows) {
      myBuilder.allowsParallelEdges(allows);
      return this;
    }

    public NetworkBuilderWrapper allowsSelfLoops(boolean allows) {
      myBuilder.allowsSelfLoops(allows);
      return this;
    }

    /** A network over Guava's. */
    public <N, E> MutableNetwork<N, E> build() {
      com.google.common.graph.MutableNetwork<N, E> network = myBuilder.build();
      return new MutableNetwork<>() {
        @Override public Set<N> nodes() { return network.nodes(); }
        @Override public Set<E> edges() { return network.edges(); }
        @Override public EndpointPair<N> incidentNodes(E edge) { return network.incidentNodes(edge); }
        @Override public boolean addEdge(N nodeU, N nodeV, E edge) { return network.addEdge(nodeU, nodeV, edge); }
      };
    }
  }
}
