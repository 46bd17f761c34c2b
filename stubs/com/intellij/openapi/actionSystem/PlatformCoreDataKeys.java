// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");
  public static final DataKey<Module> MODULE = DataKey.create("module");
}
