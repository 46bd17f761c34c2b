// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.actions

import com.intellij.diagram.v2.handles.GraphChartHandle
import com.intellij.openapi.actionSystem.Presentation

interface GraphChartToolbarAction<N, E> {
  interface GraphChartToolbarToggleAction<N, E> : GraphChartToolbarAction<N, E> {
    fun setupTemplatePresentation(presentation: Presentation, chart: GraphChartHandle<N, E>)

    fun isSelected(): Boolean

    fun onToggle(chart: GraphChartHandle<N, E>, newState: Boolean)
  }
}
