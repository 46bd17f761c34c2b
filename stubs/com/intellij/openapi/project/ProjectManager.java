// Stand-in for the host IDE's API.
package com.intellij.openapi.project;

import com.intellij.psi.impl.javac.FolderProject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The stand-in's one entry that opens a folder as a project. */
public final class ProjectManager {
  private static final List<Project> ourOpenProjects = new ArrayList<>();

  public static Project open(Path folder) {
    Project project = new FolderProject(folder);
    ourOpenProjects.add(project);
    return project;
  }

  public static List<Project> getOpenProjects() {
    return ourOpenProjects;
  }
}
