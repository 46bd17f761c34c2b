// Stand-in for the host IDE's API.
package com.intellij.openapi.diagnostic;

import java.util.Arrays;

public final class Logger {
  private final String myCategory;

  private Logger(String category) {
    myCategory = category;
  }

  public static Logger getInstance(Class<?> aClass) {
    return new Logger(aClass.getName());
  }

  public void error(String message, Attachment... attachments) {
    // Only prints the line; IntelliJ's Logger hands errors to its logging backend.
    System.err.println("ERROR " + myCategory + ": " + message + " " + Arrays.toString(attachments));
  }

  public void error(String message, Throwable t) {
    System.err.println("ERROR " + myCategory + ": " + message + ": " + t);
  }
}
