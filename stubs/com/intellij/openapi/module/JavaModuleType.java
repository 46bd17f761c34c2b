// Stand-in for the host IDE's API.
package com.intellij.openapi.module;

public final class JavaModuleType extends ModuleType {
  private static final JavaModuleType INSTANCE = new JavaModuleType();

  private JavaModuleType() {
  }

  public static ModuleType getModuleType() {
    return INSTANCE;
  }
}
