// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.openapi.project.Project;

public class ModulesConfigurator {
  private final Project myProject;

  public ModulesConfigurator(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public void disposeUIResources() {
  }
}
