/*
 * Action that opens the module graph chart for the module in the event's context. It builds a
 * fresh project-structure context, creates a ModuleGraphModel seeded with that module, and builds
 * and shows the chart only after the model's asynchronous recomputeGraph stage completes. update
 * hides the action when there is no project or module.
 */
package com.intellij.uml.java.project.v2

import com.intellij.diagram.v2.GraphChartFactory
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.roots.ui.configuration.ModulesConfigurator
import com.intellij.openapi.roots.ui.configuration.projectRoot.StructureConfigurableContext
import com.intellij.uml.java.project.ModuleItem
import java.util.concurrent.CancellationException

class ShowModulesGraphChartAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val module = e.getData(LangDataKeys.MODULE_CONTEXT) ?: return
    val seedModule = ModuleItem(module)
    // A new context per invocation means each chart reads current library and module settings
    // rather than cached ones.
    val context = StructureConfigurableContext(project, ModulesConfigurator(project))
    context.resetLibraries()
    context.daemonAnalyzer.reset()
    val graphModel = ModuleGraphModel(project, seedModule, context)
    val stage = graphModel.recomputeGraph()
    // thenCompose chains the editor-opening stage, so failures while showing the chart also reach
    // the exceptionally handler.
    stage.thenCompose {
      val chartConfiguration = getModuleChartConfiguration(graphModel)
      GraphChartFactory.getInstance().instantiateAndShowInEditor(chartConfiguration)
    }.exceptionally { throwable ->
      if (throwable != null && throwable !is ProcessCanceledException && throwable !is CancellationException) {
        Logger.getInstance(ShowModulesGraphChartAction::class.java).error("Can't show modules chart", throwable)
      }
      // Returning null completes the chained stage normally after the failure has been handled.
      return@exceptionally null
    }

  }

  override fun update(e: AnActionEvent) {
    val project = e.project
    val module = e.getData(LangDataKeys.MODULE_CONTEXT)

    if (project == null || module == null) {
      e.presentation.isEnabledAndVisible = false
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update only reads the data context, which lets it run on a background thread.
    return ActionUpdateThread.BGT
  }
}
