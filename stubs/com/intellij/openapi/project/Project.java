// Stand-in for the host IDE's API.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

public interface Project {
  String getName();

  VirtualFile getBaseDir();

  <T> T getService(Class<T> serviceClass);
}
