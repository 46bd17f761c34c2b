// Stand-in for the host IDE's API.
package com.intellij.openapi.project;

import com.intellij.psi.impl.javac.FolderProject;

import java.nio.file.Path;

/** The stand-in's one entry that opens a folder as a project. */
public final class ProjectManager {
  public static Project open(Path folder) {
    return new FolderProject(folder);
  }
}
