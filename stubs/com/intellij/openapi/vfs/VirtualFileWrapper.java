// Stand-in for the host IDE's API.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class VirtualFileWrapper {
  private final File myFile;

  public VirtualFileWrapper(File file) {
    myFile = file;
  }

  public File getFile() {
    return myFile;
  }

  public VirtualFile getVirtualFile(boolean createIfNeeded) {
    try {
      // Parent folders are not created, unlike the IDE's version.
      if (createIfNeeded && !myFile.exists()) Files.createFile(myFile.toPath());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return VirtualFileManager.getInstance().findFileByNioPath(myFile.toPath());
  }
}
