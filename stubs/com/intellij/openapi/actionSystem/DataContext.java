// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import java.util.Map;

@FunctionalInterface
public interface DataContext {
  DataContext EMPTY_CONTEXT = dataId -> null;

  Object getData(String dataId);

  /** The host side's context: the values by their keys. */
  static DataContext of(Map<DataKey<?>, ?> values) {
    return dataId -> values.entrySet().stream().filter(e -> e.getKey().getName().equals(dataId)).map(Map.Entry::getValue).findFirst().orElse(null);
  }
}
