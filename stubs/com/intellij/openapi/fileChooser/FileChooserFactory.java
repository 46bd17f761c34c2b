// Stand-in for the host IDE's API.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.UserAnswers;
import com.intellij.openapi.vfs.VirtualFileWrapper;

import java.io.File;

public final class FileChooserFactory {
  private static final FileChooserFactory INSTANCE = new FileChooserFactory();

  public static FileChooserFactory getInstance() {
    return INSTANCE;
  }

  /** The saver takes a file name, relative to the folder it starts in, from the answer queue; no name is Cancel. */
  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, Project project) {
    // fileName is ignored; only the queued name is used.
    return (baseDir, fileName) -> UserAnswers.next() instanceof String name
                                  ? new VirtualFileWrapper(new File(baseDir.toNioPath().toFile(), name))
                                  : null;
  }
}
