/*
 * Base toolbar toggle for the module chart that binds its checked state to a Boolean property.
 * Toggling writes the property, recomputes the model's graph, and reloads the chart from that
 * graph once recomputation completes.
 */
package com.intellij.uml.java.project.v2

import com.intellij.diagram.v2.actions.GraphChartToolbarAction
import com.intellij.diagram.v2.handles.GraphChartHandle
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.NlsActions
import com.intellij.uml.java.project.ModuleItem
import javax.swing.Icon
import kotlin.reflect.KMutableProperty0

open class ToggleContentSettingBase(private val myModel: ModuleGraphModel,
                                    private val mySettingsProperty: KMutableProperty0<Boolean>,
                                    @NlsActions.ActionText val title: String,
                                    val icon: Icon) : GraphChartToolbarAction.GraphChartToolbarToggleAction<ModuleItem, ModuleEdge> {
  override fun setupTemplatePresentation(presentation: Presentation, chart: GraphChartHandle<ModuleItem, ModuleEdge>) {
    presentation.text = title
    presentation.icon = icon
  }

  /**
   * State is read from the property each time, so the toggle keeps no copy that could drift from
   * the model's setting.
   */
  override fun isSelected(): Boolean = mySettingsProperty.get()

  override fun onToggle(chart: GraphChartHandle<ModuleItem, ModuleEdge>, newState: Boolean) {
    mySettingsProperty.set(newState)
    // The reload waits for the recompute stage because reading myModel.graph earlier could show
    // the graph from before the toggle.
    myModel.recomputeGraph().thenAccept { chart.asUpdateHandle().reloadDataFromGraph(myModel.graph) }
  }
}
