// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.util.Processor;

public abstract class OrderEnumerator {
  public static OrderEnumerator orderEntries(Module module) {
    throw new UnsupportedOperationException();
  }

  public abstract OrderEnumerator withoutSdk();

  public abstract OrderEnumerator withoutModuleSourceEntries();

  public abstract OrderEnumerator productionOnly();

  public abstract OrderEnumerator librariesOnly();

  public abstract void forEachModule(Processor<? super Module> processor);

  public abstract void forEachLibrary(Processor<? super Library> processor);
}
