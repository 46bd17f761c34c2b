// Stand-in for the host IDE's API.
package com.intellij.icons;

import javax.swing.Icon;

public final class AllIcons {
  /**
   * These are blank named placeholders here, whereas the IDE's icons are real images.
   */
  public static final class Nodes {
    public static final Icon Field = new PlaceholderIcon("field");
    public static final Icon Method = new PlaceholderIcon("method");
    public static final Icon Constructor = new PlaceholderIcon("constructor");
  }

  public static final class ObjectBrowser {
    public static final Icon FlattenModules = new PlaceholderIcon("modules");
  }
}
