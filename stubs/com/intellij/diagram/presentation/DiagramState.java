// Stand-in for the host IDE's API.
package com.intellij.diagram.presentation;

import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class DiagramState {
  private final String myProviderId;

  private DiagramState(String providerId) {
    myProviderId = providerId;
  }

  public static DiagramState empty(DiagramProvider<?> provider) {
    return new DiagramState(provider.getID());
  }

  public String getProviderId() {
    return myProviderId;
  }

  public void saveTo(VirtualFile file, Project project) {
    throw new UnsupportedOperationException();
  }
}
