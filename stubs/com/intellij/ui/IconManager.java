// Stand-in for the host IDE's API.
package com.intellij.ui;

import com.intellij.icons.PlaceholderIcon;
import com.intellij.psi.PsiModifierListOwner;

import javax.swing.Icon;

public final class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() {
    return INSTANCE;
  }

  public Icon getPlatformIcon(PlatformIcons id) {
    return new PlaceholderIcon(id.name().toLowerCase());
  }

  /** The base icon, with a slot for the visibility icon after it. */
  public com.intellij.ui.icons.RowIcon createLayeredIcon(PsiModifierListOwner element, Icon base, int flags) {
    // Element and flags are ignored here, unlike in the IDE.
    RowIcon icon = new RowIcon(2);
    icon.setIcon(base, 0);
    return icon;
  }
}
