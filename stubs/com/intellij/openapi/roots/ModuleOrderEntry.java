// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public interface ModuleOrderEntry extends ExportableOrderEntry {
  Module getModule();
}
