// Stand-in for the host IDE's API.
package com.intellij.openapi.project;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The stand-in's one entry that opens a folder as a project. */
public final class ProjectManager {
  private static final List<Project> ourOpenProjects = new ArrayList<>();

  public static Project open(Path folder) {
    throw new UnsupportedOperationException();
  }

  public static List<Project> getOpenProjects() {
    return ourOpenProjects;
  }
}
