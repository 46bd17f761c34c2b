// Stand-in for the host IDE's API.
package com.intellij.util.graph;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.util.Chunk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GraphAlgorithms {
  private static final GraphAlgorithms INSTANCE = new GraphAlgorithms();

  public static GraphAlgorithms getInstance() {
    return INSTANCE;
  }

  /** Up to k shortest simple paths from start to finish (Yen's algorithm over breadth-first search); stops early when cancelled. */
  public <N> List<List<N>> findKShortestPaths(Graph<N> graph, N start, N finish, int k, ProgressIndicator indicator) {
    List<List<N>> result = new ArrayList<>();
    List<N> first = shortestPath(graph, start, finish, Set.of(), Set.of());
    if (first == null) return result;
    result.add(first);
    List<List<N>> candidates = new ArrayList<>();
    while (result.size() < k && !indicator.isCanceled()) {
      List<N> previous = result.get(result.size() - 1);
      for (int i = 0; i < previous.size() - 1; i++) {
        List<N> root = previous.subList(0, i + 1);
        Set<List<N>> removedEdges = new HashSet<>();
        for (List<N> path : result) {
          if (path.size() > i + 1 && path.subList(0, i + 1).equals(root)) removedEdges.add(List.of(path.get(i), path.get(i + 1)));
        }
        List<N> spur = shortestPath(graph, previous.get(i), finish, new HashSet<>(root.subList(0, i)), removedEdges);
        if (spur == null) continue;
        List<N> candidate = new ArrayList<>(root.subList(0, i));
        candidate.addAll(spur);
        if (!result.contains(candidate) && !candidates.contains(candidate)) candidates.add(candidate);
      }
      if (candidates.isEmpty()) break;
      candidates.sort(Comparator.comparingInt(List::size));
      result.add(candidates.remove(0));
    }
    return result;
  }

  private static <N> List<N> shortestPath(Graph<N> graph, N start, N finish, Set<N> removedNodes, Set<List<N>> removedEdges) {
    Map<N, N> previous = new HashMap<>();
    Deque<N> queue = new ArrayDeque<>(List.of(start));
    Set<N> seen = new HashSet<>(List.of(start));
    while (!queue.isEmpty()) {
      N node = queue.poll();
      if (node.equals(finish)) {
        List<N> path = new ArrayList<>();
        for (N n = finish; n != null; n = previous.get(n)) path.add(0, n);
        return path;
      }
      for (Iterator<N> it = graph.getOut(node); it.hasNext(); ) {
        N next = it.next();
        if (!removedNodes.contains(next) && !removedEdges.contains(List.of(node, next)) && seen.add(next)) {
          previous.put(next, node);
          queue.add(next);
        }
      }
    }
    return null;
  }

  public <N> List<List<N>> removePathsWithCycles(List<List<N>> paths) {
    return paths.stream().filter(path -> new HashSet<>(path).size() == path.size()).toList();
  }

  /** The graph of the strongly connected components (Tarjan's algorithm). */
  public <N> Graph<Chunk<N>> computeSCCGraph(Graph<N> graph) {
    Map<N, Chunk<N>> chunkOf = new LinkedHashMap<>();
    Map<N, Integer> index = new HashMap<>();
    Map<N, Integer> low = new HashMap<>();
    Deque<N> stack = new ArrayDeque<>();
    for (N node : graph.getNodes()) {
      if (!index.containsKey(node)) strongConnect(graph, node, index, low, stack, chunkOf);
    }
    Map<Chunk<N>, Set<Chunk<N>>> out = new LinkedHashMap<>();
    Map<Chunk<N>, Set<Chunk<N>>> in = new LinkedHashMap<>();
    for (Chunk<N> chunk : chunkOf.values()) {
      out.putIfAbsent(chunk, new LinkedHashSet<>());
      in.putIfAbsent(chunk, new LinkedHashSet<>());
    }
    chunkOf.forEach((node, chunk) -> graph.getOut(node).forEachRemaining(next -> {
      Chunk<N> target = chunkOf.get(next);
      if (target != chunk) {
        out.get(chunk).add(target);
        in.get(target).add(chunk);
      }
    }));
    return new Graph<>() {
      @Override public Collection<Chunk<N>> getNodes() { return out.keySet(); }
      @Override public Iterator<Chunk<N>> getIn(Chunk<N> node) { return in.get(node).iterator(); }
      @Override public Iterator<Chunk<N>> getOut(Chunk<N> node) { return out.get(node).iterator(); }
    };
  }

  private static <N> void strongConnect(Graph<N> graph, N node, Map<N, Integer> index, Map<N, Integer> low, Deque<N> stack,
                                        Map<N, Chunk<N>> chunkOf) {
    index.put(node, index.size());
    low.put(node, index.get(node));
    stack.push(node);
    for (Iterator<N> it = graph.getOut(node); it.hasNext(); ) {
      N next = it.next();
      if (!index.containsKey(next)) {
        strongConnect(graph, next, index, low, stack, chunkOf);
        low.put(node, Math.min(low.get(node), low.get(next)));
      }
      else if (stack.contains(next)) {
        low.put(node, Math.min(low.get(node), index.get(next)));
      }
    }
    if (low.get(node).equals(index.get(node))) {
      Set<N> nodes = new LinkedHashSet<>();
      N member;
      do {
        member = stack.pop();
        nodes.add(member);
      }
      while (!member.equals(node));
      Chunk<N> chunk = new Chunk<>(nodes);
      nodes.forEach(n -> chunkOf.put(n, chunk));
    }
  }
}
