// Stand-in for the host IDE's API.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.stream.Stream;

public class VirtualFile {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];
  private final Path myPath;

  VirtualFile(Path path) {
    myPath = path.toAbsolutePath().normalize();
  }

  public Path toNioPath() {
    return myPath;
  }

  /**
   * Uses the platform's separator, unlike the IDE's forward-slash paths.
   */
  public String getPath() {
    return myPath.toString();
  }

  /**
   * Same as getPath, without resolving symbolic links as the IDE does.
   */
  public String getCanonicalPath() {
    return getPath();
  }

  public String getName() {
    return myPath.getFileName() == null ? myPath.toString() : myPath.getFileName().toString();
  }

  public String getExtension() {
    int dot = getName().lastIndexOf('.');
    return dot < 0 ? null : getName().substring(dot + 1);
  }

  public FileType getFileType() {
    return FileTypeManager.getInstance().getFileTypeByExtension(String.valueOf(getExtension()));
  }

  public boolean isValid() {
    return Files.exists(myPath);
  }

  public boolean isDirectory() {
    return Files.isDirectory(myPath);
  }

  /** A file is read-only when its owner may not write it. */
  public boolean isWritable() {
    try {
      return Files.getPosixFilePermissions(myPath).contains(PosixFilePermission.OWNER_WRITE);
    }
    catch (IOException e) {
      return false;
    }
  }

  public VirtualFile getParent() {
    return myPath.getParent() == null ? null : VirtualFileManager.getInstance().findFileByNioPath(myPath.getParent());
  }

  public VirtualFile[] getChildren() {
    if (!isDirectory()) return EMPTY_ARRAY;
    try (Stream<Path> children = Files.list(myPath)) {
      return children.sorted().map(VirtualFile::new).toArray(VirtualFile[]::new);
    }
    catch (IOException e) {
      return EMPTY_ARRAY;
    }
  }

  public VirtualFile findChild(String name) {
    return VirtualFileManager.getInstance().findFileByNioPath(myPath.resolve(name));
  }

  public String contentsToString() throws IOException {
    return Files.readString(myPath);
  }

  public void setText(String text) throws IOException {
    Files.writeString(myPath, text);
  }

  /**
   * The requestor is ignored here.
   */
  public void delete(Object requestor) throws IOException {
    Files.delete(myPath);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile file && myPath.equals(file.myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }

  @Override
  public String toString() {
    return getPath();
  }
}
