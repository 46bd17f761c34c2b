// Stand-in for the host IDE's API.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
  /** Shows the popup; the user's answer comes from the answer queue. */
  void show();
}
