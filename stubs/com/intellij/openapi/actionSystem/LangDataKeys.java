// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;
import com.intellij.openapi.module.Module;

public class LangDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
  public static final DataKey<Module> MODULE_CONTEXT = DataKey.create("context.Module");
}
