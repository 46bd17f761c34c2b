// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;

public interface DiagramVfsResolver<T> {
  String getQualifiedName(T element);

  T resolveElementByFQN(String fqn, Project project);

  default T resolveInitElementByFQN(String fqn, Project project) {
    return resolveElementByFQN(fqn, project);
  }
}
