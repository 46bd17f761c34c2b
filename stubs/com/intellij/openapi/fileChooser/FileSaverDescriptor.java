// Stand-in for the host IDE's API.
package com.intellij.openapi.fileChooser;

public class FileSaverDescriptor {
  private final String myTitle;
  private final String[] myExtensions;

  public FileSaverDescriptor(String title, String description, String... extensions) {
    myTitle = title;
    myExtensions = extensions;
  }

  public String getTitle() {
    return myTitle;
  }

  public String[] getFileExtensions() {
    return myExtensions;
  }
}
