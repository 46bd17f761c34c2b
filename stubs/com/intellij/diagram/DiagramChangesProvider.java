// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.ide.plugins.PluginRegistry;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.List;

public abstract class DiagramChangesProvider {
  /** The changes providers registered in plugin.xml. */
  public static List<DiagramChangesProvider> getProviders() {
    return PluginRegistry.getExtensions("diagram.ChangesProvider");
  }

  public abstract boolean accept(FileType type, String fileName);

  public abstract ChangeTracker<?, ?, ?> createTracker(Project project, PsiFile before, PsiFile after);
}
