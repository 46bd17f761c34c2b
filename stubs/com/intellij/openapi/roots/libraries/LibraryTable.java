// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.libraries;

public interface LibraryTable {
  void addListener(Listener listener);

  void removeListener(Listener listener);

  interface Listener {
    default void afterLibraryRenamed(Library library, String oldName) {
    }
  }
}
