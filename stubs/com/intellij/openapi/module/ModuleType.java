// Stand-in for the host IDE's API.
package com.intellij.openapi.module;

public class ModuleType {
  private final String myId;

  protected ModuleType(String id) {
    myId = id;
  }

  public static ModuleType get(Module module) {
    return JavaModuleType.getModuleType();
  }

  public String getId() {
    return myId;
  }
}
