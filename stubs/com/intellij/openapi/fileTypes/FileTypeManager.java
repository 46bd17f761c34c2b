// Stand-in for the host IDE's API.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;

public final class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public FileType getFileTypeByExtension(String extension) {
    return JavaFileType.INSTANCE.getDefaultExtension().equals(extension) ? JavaFileType.INSTANCE : UnknownFileType.INSTANCE;
  }
}
