// Stand-in for the host IDE's API.
package com.intellij.util;

import java.util.Collection;

public interface Query<T> {
  Collection<T> findAll();

  default T[] toArray(T[] a) {
    return findAll().toArray(a);
  }
}
