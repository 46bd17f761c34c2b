// Stand-in for the host IDE's API. It knows Java's file type and Kotlin's, which the Kotlin plug-in registers in the host.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;

import java.util.List;

public final class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  private static final FileType KOTLIN = () -> "kt";

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public FileType getFileTypeByExtension(String extension) {
    return List.of(JavaFileType.INSTANCE, KOTLIN).stream().filter(it -> it.getDefaultExtension().equals(extension)).findFirst().orElse(UnknownFileType.INSTANCE);
  }
}
