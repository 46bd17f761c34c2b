// Stand-in for the host IDE's API.
package com.intellij.openapi.roots.ui.configuration.projectRoot.daemon;

import java.util.List;

public class ProjectStructureDaemonAnalyzer {
  public void reset() {
  }

  /**
   * Queues nothing here; the IDE rechecks these elements for problems.
   */
  public void queueUpdates(List<? extends ModuleProjectStructureElement> elements) {
  }
}
