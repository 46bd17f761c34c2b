// Stand-in for the host IDE's API.
package com.intellij.openapi.vcs;

public final class FileStatus {
  /**
   * Four statuses only; the IDE also has IGNORED.
   */
  public static final FileStatus NOT_CHANGED = new FileStatus("NOT_CHANGED");
  public static final FileStatus ADDED = new FileStatus("ADDED");
  public static final FileStatus DELETED = new FileStatus("DELETED");
  public static final FileStatus MODIFIED = new FileStatus("MODIFIED");
  private final String myId;

  private FileStatus(String id) {
    myId = id;
  }

  @Override
  public String toString() {
    return myId;
  }
}
