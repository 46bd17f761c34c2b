// Stand-in for the host IDE's API.
package com.intellij.openapi.fileTypes;

public final class UnknownFileType implements FileType {
  public static final UnknownFileType INSTANCE = new UnknownFileType();

  @Override public String getDefaultExtension() { return ""; }
}
