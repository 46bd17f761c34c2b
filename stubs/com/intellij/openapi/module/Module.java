// Stand-in for the host IDE's API.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module {
  String getName();

  Project getProject();

  boolean isDisposed();
}
