// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/** A folder; its files are the analysed .java files in it. */
final class JDirectory extends JElement implements PsiDirectory {
  private final Path myDir;

  JDirectory(JavacModel model, Path dir) {
    super(model);
    myDir = dir;
  }

  private List<Path> list() {
    try (Stream<Path> children = Files.list(myDir)) {
      return children.sorted().toList();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override public String getName() { return myDir.getFileName().toString(); }
  @Override public VirtualFile getVirtualFile() { return VirtualFileManager.getInstance().findFileByNioPath(myDir); }
  @Override public boolean isPhysical() { return true; }
  @Override public PsiElement getParent() { return myDir.getParent() == null ? null : model.dir(myDir.getParent()); }
  @Override public PsiElement[] getChildren() { return Stream.concat(Stream.of(getSubdirectories()), Stream.of(getFiles())).toArray(PsiElement[]::new); }
  /**
   * Only files that the analysis knows are returned, whereas IntelliJ lists every file in the
   * folder.
   */
  @Override public PsiFile[] getFiles() { return list().stream().map(model::file).filter(Objects::nonNull).toArray(PsiFile[]::new); }
  @Override public PsiDirectory[] getSubdirectories() { return list().stream().map(model::dir).filter(Objects::nonNull).toArray(PsiDirectory[]::new); }

  @Override
  public PsiElement setName(String name) {
    // Renaming is refused here, whereas IntelliJ renames the folder.
    throw new UnsupportedOperationException();
  }
}
