// Stand-in for the host IDE's API.
package com.intellij.openapi.graph.services;

public final class GraphExportService {
  private static final GraphExportService INSTANCE = new GraphExportService();

  public static GraphExportService getInstance() {
    return INSTANCE;
  }

  public boolean isExportMode() {
    // Export mode is never on here.
    return false;
  }
}
