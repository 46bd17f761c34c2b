/*
 * Ties a toggle action to the model's doShowLibraries setting, with a label from the bundle and
 * the library icon.
 */
package com.intellij.uml.java.project.v2

import com.intellij.uml.java.utils.DiagramJavaBundle
import com.intellij.util.PlatformIcons

/**
 * The bound property reference captures the contentSettings object read when this action is built.
 */
class ToggleShowLibraries(
  model: ModuleGraphModel,
) : ToggleContentSettingBase(
  model,
  model.contentSettings::doShowLibraries,
  DiagramJavaBundle.message("modules.chart.show.libraries.action"),
  PlatformIcons.LIBRARY_ICON
)
