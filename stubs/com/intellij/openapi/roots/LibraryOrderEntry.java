// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

public interface LibraryOrderEntry extends ExportableOrderEntry {
  Library getLibrary();
}
