// Stand-in for the host IDE's API.
package com.intellij.psi.impl;

import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;

public final class ElementPresentationUtil {
  public static final int FLAGS_STATIC = 0x400;
  public static final int FLAGS_ABSTRACT = 0x200;
  public static final int FLAGS_FINAL = 0x100;

  /**
   * isLocked is ignored, where the IDE adds a locked flag.
   */
  public static int getFlags(PsiModifierListOwner element, boolean isLocked) {
    int flags = 0;
    if (element.hasModifierProperty(PsiModifier.STATIC)) flags |= FLAGS_STATIC;
    if (element.hasModifierProperty(PsiModifier.ABSTRACT)) flags |= FLAGS_ABSTRACT;
    if (element.hasModifierProperty(PsiModifier.FINAL)) flags |= FLAGS_FINAL;
    return flags;
  }
}
