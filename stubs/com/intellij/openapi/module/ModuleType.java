// Stand-in for the host IDE's API.
package com.intellij.openapi.module;

import com.intellij.psi.impl.javac.FolderModule;

import java.util.HashMap;
import java.util.Map;

public class ModuleType {
  private static final Map<String, ModuleType> ourTypes = new HashMap<>();

  protected ModuleType() {
  }

  public static ModuleType get(Module module) {
    String id = ((FolderModule)module).getType();
    // An unknown id gets a new plain type here; IntelliJ gives an unknown-module type.
    return id.equals("JAVA_MODULE") ? JavaModuleType.getModuleType() : ourTypes.computeIfAbsent(id, it -> new ModuleType());
  }
}
