/*
 * Ties a toggle action to the model's doShowTestDependencies setting, with a label from the bundle
 * and the test-source icon.
 */
package com.intellij.uml.java.project.v2

import com.intellij.uml.java.utils.DiagramJavaBundle
import com.intellij.util.PlatformIcons

/**
 * The bound reference captures the contentSettings object present at construction.
 */
class ToggleShowTestDependencies(
  model: ModuleGraphModel,
) : ToggleContentSettingBase(
  model,
  model.contentSettings::doShowTestDependencies,
  DiagramJavaBundle.message("modules.chart.show.test.dependencies.action"),
  PlatformIcons.TEST_SOURCE_FOLDER
)
