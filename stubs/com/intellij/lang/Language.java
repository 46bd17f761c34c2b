// Stand-in for the host IDE's API.
package com.intellij.lang;

public class Language {
  private final String myId;
  private final String myDisplayName;

  protected Language(String id, String displayName) {
    myId = id;
    myDisplayName = displayName;
  }

  public String getID() {
    return myId;
  }

  public String getDisplayName() {
    return myDisplayName;
  }

  public boolean is(Language another) {
    return this == another;
  }

  /**
   * This gives the bare id, whereas the IDE's Language prefixes it with "Language: ".
   */
  @Override
  public String toString() {
    return myId;
  }
}
