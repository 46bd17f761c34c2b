// Stand-in for the host IDE's API.
package com.intellij.util;

import com.intellij.icons.PlaceholderIcon;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.util.PsiUtil;
import com.intellij.ui.icons.RowIcon;

public final class VisibilityIcons {
  public static void setVisibilityIcon(PsiModifierList modifierList, RowIcon icon) {
    if (modifierList == null) return;
    setVisibilityIcon(modifierList.hasModifierProperty(PsiModifier.PUBLIC) ? PsiUtil.ACCESS_LEVEL_PUBLIC
                      : modifierList.hasModifierProperty(PsiModifier.PROTECTED) ? PsiUtil.ACCESS_LEVEL_PROTECTED
                      : modifierList.hasModifierProperty(PsiModifier.PRIVATE) ? PsiUtil.ACCESS_LEVEL_PRIVATE
                      : PsiUtil.ACCESS_LEVEL_PACKAGE_LOCAL, icon);
  }

  public static void setVisibilityIcon(int accessLevel, RowIcon icon) {
    String[] names = {null, "private", "packageLocal", "protected", "public"};
    icon.setIcon(new PlaceholderIcon(names[accessLevel]), 1);
  }
}
