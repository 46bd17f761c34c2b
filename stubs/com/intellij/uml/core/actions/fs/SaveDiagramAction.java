// Stand-in for the host IDE's API.
package com.intellij.uml.core.actions.fs;

import com.intellij.openapi.vfs.VirtualFileWrapper;

import java.io.File;

public final class SaveDiagramAction {
  public static VirtualFileWrapper getWrapperWithUmlExtension(VirtualFileWrapper wrapper) {
    File file = wrapper.getFile();
    return file.getName().endsWith(".uml") ? wrapper : new VirtualFileWrapper(new File(file.getPath() + ".uml"));
  }
}
