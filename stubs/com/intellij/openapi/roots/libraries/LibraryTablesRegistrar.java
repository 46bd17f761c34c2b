// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.project.Project;

public final class LibraryTablesRegistrar {
  private static final LibraryTablesRegistrar INSTANCE = new LibraryTablesRegistrar();

  public static LibraryTablesRegistrar getInstance() {
    return INSTANCE;
  }

  public LibraryTable getLibraryTable(Project project) {
    return project.getService(LibraryTable.class);
  }
}
