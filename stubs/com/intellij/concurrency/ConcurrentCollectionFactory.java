// Stand-in for the host IDE's API.
package com.intellij.concurrency;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class ConcurrentCollectionFactory {
  public static <T> Set<T> createConcurrentIdentitySet() {
    // Lock-based here, unlike the platform's concurrent set, so iterating needs the set's own
    // lock.
    return Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
  }
}
