// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.PluginRegistry;

public final class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  /** The action registered under the id in plugin.xml, created once. */
  public AnAction getAction(String id) {
    return PluginRegistry.getAction(id);
  }
}
