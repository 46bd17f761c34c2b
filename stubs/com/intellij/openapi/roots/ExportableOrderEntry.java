// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

public interface ExportableOrderEntry extends OrderEntry {
  DependencyScope getScope();
}
