// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.util.Processor;

/** The dependencies of a module, in the order of its order entries: its libraries and its modules. */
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

  /** The modules of the module's own order entries; they aren't followed further. */
  public void forEachModule(Processor<? super Module> processor) {
    for (OrderEntry entry : ModuleRootManager.getInstance(myModule).getOrderEntries()) {
      if (!myLibrariesOnly && entry instanceof ModuleOrderEntry e && accepts(e) && e.getModule() != null && !processor.process(e.getModule())) return;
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
