// Stand-in for the host IDE's API.
package com.intellij.diagram;

public record VisibilityLevel(String getName) {
  @Override
  public String toString() {
    return getName;
  }
}
