// Stand-in for the host IDE's API.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public final class NullableLazyValue<T> {
  private Supplier<? extends T> mySupplier;
  private T myValue;

  private NullableLazyValue(Supplier<? extends T> supplier) {
    mySupplier = supplier;
  }

  public static <T> NullableLazyValue<T> lazyNullable(Supplier<? extends T> supplier) {
    return new NullableLazyValue<>(supplier);
  }

  public synchronized T getValue() {
    if (mySupplier != null) {
      myValue = mySupplier.get();
      mySupplier = null;
    }
    return myValue;
  }
}
