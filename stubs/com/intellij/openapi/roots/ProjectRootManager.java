// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public abstract class ProjectRootManager {
  public static ProjectRootManager getInstance(Project project) {
    return project.getService(ProjectRootManager.class);
  }

  public abstract ProjectFileIndex getFileIndex();
}
