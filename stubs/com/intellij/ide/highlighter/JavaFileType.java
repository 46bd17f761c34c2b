// Stand-in for the host IDE's API.
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileType;

public final class JavaFileType implements FileType {
  public static final JavaFileType INSTANCE = new JavaFileType();

  @Override public String getDefaultExtension() { return "java"; }
}
