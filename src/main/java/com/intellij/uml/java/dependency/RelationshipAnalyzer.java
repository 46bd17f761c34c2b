package com.intellij.uml.java.dependency;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the relationships of a source element to others.
 */
public interface RelationshipAnalyzer<S, R> {
  /**
   * A source without relationships gives an empty collection, not null.
   */
  @NotNull Collection<R> compute(@NotNull S source);
}
