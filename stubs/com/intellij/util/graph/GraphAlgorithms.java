// Stand-in for the host IDE's API.
package com.intellij.util.graph;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.util.Chunk;

import java.util.List;

public final class GraphAlgorithms {
  private static final GraphAlgorithms INSTANCE = new GraphAlgorithms();

  public static GraphAlgorithms getInstance() {
    return INSTANCE;
  }

  public <N> List<List<N>> findKShortestPaths(Graph<N> graph, N start, N finish, int k, ProgressIndicator indicator) {
    throw new UnsupportedOperationException();
  }

  public <N> List<List<N>> removePathsWithCycles(List<List<N>> paths) {
    throw new UnsupportedOperationException();
  }

  public <N> Graph<Chunk<N>> computeSCCGraph(Graph<N> graph) {
    throw new UnsupportedOperationException();
  }
}
