// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.libraries;

public interface Library {
  String getName();
}
