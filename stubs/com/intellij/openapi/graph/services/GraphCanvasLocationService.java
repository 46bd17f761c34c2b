// Stand-in for the host IDE's API.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.ui.popup.JBPopup;

public final class GraphCanvasLocationService {
  private static final GraphCanvasLocationService INSTANCE = new GraphCanvasLocationService();

  public static GraphCanvasLocationService getInstance() {
    return INSTANCE;
  }

  public void showPopupBeneathNode(JBPopup popup, Object graphBuilder, Object node) {
    // Shows the popup without placing it beneath the node.
    popup.show();
  }
}
