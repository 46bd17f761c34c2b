// Stand-in for the host IDE's API.
package com.intellij.ui.icons;

import javax.swing.Icon;

public interface RowIcon extends Icon {
  void setIcon(Icon icon, int index);
}
