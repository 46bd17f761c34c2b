// Stand-in for the host IDE's API.
package com.intellij.openapi.vfs;

import java.util.ArrayList;
import java.util.List;

public final class VfsUtil {
  public static List<VirtualFile> collectChildrenRecursively(VirtualFile root) {
    List<VirtualFile> result = new ArrayList<>();
    result.add(root);
    for (VirtualFile child : root.getChildren()) {
      result.addAll(collectChildrenRecursively(child));
    }
    return result;
  }
}
