// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.project.Project;

public class ModulesConfigurator {
  public ModulesConfigurator(Project project) {
  }

  public void disposeUIResources() {
  }
}
