// Stand-in for the host IDE's API.
package com.intellij.diagram.extras.providers;

import com.intellij.openapi.project.Project;

public interface DiagramDnDProvider<T> {
  boolean isAcceptedForDnD(Object transferable, Project project);

  T[] wrapToModelObject(Object transferable, Project project);
}
