// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.ArrayList;
import java.util.List;

public final class DiagramAction {
  private static final List<String> ourNotifications = new ArrayList<>();

  public static void showNotification(String message, DiagramNode<?> node, DiagramBuilder builder) {
    // Only recorded here; the IDE shows the message on the diagram.
    ourNotifications.add(message);
  }

  /** The notifications shown so far, for the host side to read. */
  public static List<String> getNotifications() {
    return ourNotifications;
  }
}
