// Stand-in for the host IDE's API.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getDefaultExtension();
}
