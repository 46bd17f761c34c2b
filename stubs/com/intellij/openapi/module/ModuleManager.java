// Stand-in for the host IDE's API.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.util.graph.Graph;

public abstract class ModuleManager {
  public static ModuleManager getInstance(Project project) {
    return project.getService(ModuleManager.class);
  }

  public abstract Module[] getModules();

  public abstract Module findModuleByName(String name);

  public abstract Graph<Module> moduleGraph(boolean includeTests);
}
