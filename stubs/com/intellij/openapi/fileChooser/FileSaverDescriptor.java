// Stand-in for the host IDE's API.
package com.intellij.openapi.fileChooser;

public class FileSaverDescriptor {
  public FileSaverDescriptor(String title, String description, String... extensions) {
  }
}
