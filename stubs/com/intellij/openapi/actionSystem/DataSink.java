// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);
}
