// Stand-in for the host IDE's API.
package com.intellij.diagram.util;

public final class DiagramExportService {
  private static final DiagramExportService INSTANCE = new DiagramExportService();

  public static DiagramExportService getInstance() {
    return INSTANCE;
  }

  public OutputFormat getOutputFormatForCurrentExport() {
    return null;
  }

  public enum OutputFormat { GRAPHML, SVG, PNG }
}
