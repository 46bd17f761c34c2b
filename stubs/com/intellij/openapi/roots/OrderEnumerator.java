// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.util.Processor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The dependencies of a module, in the order of its order entries: its libraries, and its modules with theirs. */
public final class OrderEnumerator {
  private final Module myModule;
  private boolean myProductionOnly;
  private boolean myLibrariesOnly;

  private OrderEnumerator(Module module) {
    myModule = module;
  }

  public static OrderEnumerator orderEntries(Module module) {
    return new OrderEnumerator(module);
  }

  public OrderEnumerator withoutSdk() {
    return this;
  }

  public OrderEnumerator withoutModuleSourceEntries() {
    return this;
  }

  public OrderEnumerator productionOnly() {
    myProductionOnly = true;
    return this;
  }

  public OrderEnumerator librariesOnly() {
    myLibrariesOnly = true;
    return this;
  }

  /** The modules the module depends on, and theirs in turn, each once. */
  public void forEachModule(Processor<? super Module> processor) {
    Set<Module> seen = new LinkedHashSet<>(List.of(myModule));
    for (Deque<Module> queue = new ArrayDeque<>(seen); !queue.isEmpty() && !myLibrariesOnly; ) {
      for (OrderEntry entry : ModuleRootManager.getInstance(queue.poll()).getOrderEntries()) {
        if (entry instanceof ModuleOrderEntry e && accepts(e) && e.getModule() != null && seen.add(e.getModule())) {
          if (!processor.process(e.getModule())) return;
          queue.add(e.getModule());
        }
      }
    }
  }

  public void forEachLibrary(Processor<? super Library> processor) {
    for (OrderEntry entry : ModuleRootManager.getInstance(myModule).getOrderEntries()) {
      if (entry instanceof LibraryOrderEntry e && accepts(e) && !processor.process(e.getLibrary())) return;
    }
  }

  private boolean accepts(ExportableOrderEntry entry) {
    return !myProductionOnly || entry.getScope() != DependencyScope.TEST;
  }
}
