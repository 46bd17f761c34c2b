// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.ui.configuration.projectRoot;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ui.configuration.ModulesConfigurator;
import com.intellij.openapi.roots.ui.configuration.projectRoot.daemon.ProjectStructureDaemonAnalyzer;

public class StructureConfigurableContext implements Disposable {
  private final Project myProject;
  private final ModulesConfigurator myModulesConfigurator;
  private final ProjectStructureDaemonAnalyzer myDaemonAnalyzer = new ProjectStructureDaemonAnalyzer();

  public StructureConfigurableContext(Project project, ModulesConfigurator modulesConfigurator) {
    myProject = project;
    myModulesConfigurator = modulesConfigurator;
  }

  /**
   * Does nothing here, while IntelliJ's context reloads its library editors.
   */
  public void resetLibraries() {
  }

  public ProjectStructureDaemonAnalyzer getDaemonAnalyzer() {
    return myDaemonAnalyzer;
  }

  public ModulesConfigurator getModulesConfigurator() {
    return myModulesConfigurator;
  }

  @Override
  public void dispose() {
  }
}
