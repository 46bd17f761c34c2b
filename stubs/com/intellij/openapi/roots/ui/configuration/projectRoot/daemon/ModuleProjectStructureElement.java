// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.ui.configuration.projectRoot.daemon;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ui.configuration.projectRoot.StructureConfigurableContext;

public class ModuleProjectStructureElement {
  /**
   * Keeps neither the context nor the module.
   */
  public ModuleProjectStructureElement(StructureConfigurableContext context, Module module) {
  }
}
