// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public abstract class ModuleRootManager {
  public static ModuleRootManager getInstance(Module module) {
    return (ModuleRootManager)module;
  }

  public abstract OrderEntry[] getOrderEntries();
}
