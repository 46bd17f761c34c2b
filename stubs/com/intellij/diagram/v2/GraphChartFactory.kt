// Stand-in for the host IDE's API.
package com.intellij.diagram.v2

import com.intellij.diagram.v2.actions.GraphChartToolbarAction
import com.intellij.diagram.v2.handles.GraphChartHandle
import com.intellij.diagram.v2.layout.GraphChartLayoutOrientation
import com.intellij.diagram.v2.layout.GraphChartLayouter
import com.intellij.diagram.v2.painting.GraphChartEdgePainter
import com.intellij.diagram.v2.painting.GraphChartPainterService.LabelWithIconNodeStyleProvider.LabelWithIcon
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.util.graph.Network
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import javax.swing.Icon

/** What a chart's builder block sets. */
class GraphChartConfiguration<N, E>(val project: Project, val graph: Network<N, E>) {
  var chartTitle: String = ""
  var chartIcon: Icon? = null
  var chartTypeName: String = ""
  var toolbarActions: MutableList<GraphChartToolbarAction<N, E>> = mutableListOf()
  var nodeLabel: ((Any?, N) -> LabelWithIcon)? = null
  var edgeStyle: ((Any?, E) -> GraphChartEdgePainter.EdgeStyle)? = null
  var currentLayouter: GraphChartLayouter? = null
  var currentLayoutOrientation: GraphChartLayoutOrientation? = null

  fun nodePainter(block: GraphChartConfiguration<N, E>.() -> Unit) = block()
  fun labelWithIconNodePainter(provider: (Any?, N) -> LabelWithIcon) { nodeLabel = provider }
  fun edgePainter(block: GraphChartConfiguration<N, E>.() -> Unit) = block()
  fun defaultEdgePainter(provider: (Any?, E) -> GraphChartEdgePainter.EdgeStyle) { edgeStyle = provider }
  fun tooltipProvider(block: GraphChartConfiguration<N, E>.() -> Unit) = block()
  /**
   * The provider is dropped here, so nodes get no tooltip, unlike in the IDE.
   */
  fun htmlBasedNodeTooltip(provider: (Any?, N) -> HtmlChunk) {}
  fun initialViewSettings(block: GraphChartConfiguration<N, E>.() -> Unit) = block()
  /**
   * The listener is never called here, whereas the IDE runs it when the chart is disposed.
   */
  fun addDisposeListener(parent: Disposable?, listener: () -> Unit) {}
}

class GraphChartFactory {
  /** The charts shown, the last one open. */
  val shownCharts: MutableList<GraphChartHandle<*, *>> = mutableListOf()

  fun <N, E> graphChart(project: Project, graph: Network<N, E>, init: GraphChartConfiguration<N, E>.() -> Unit): GraphChartConfiguration<N, E> =
    GraphChartConfiguration(project, graph).apply(init)

  /**
   * No editor opens here, unlike in the IDE. The handle is only added to shownCharts and returned
   * in an already completed future.
   */
  fun <N, E> instantiateAndShowInEditor(config: GraphChartConfiguration<N, E>): CompletionStage<GraphChartHandle<N, E>> {
    val handle = GraphChartHandle(config)
    shownCharts.add(handle)
    return CompletableFuture.completedFuture(handle)
  }

  companion object {
    private val INSTANCE = GraphChartFactory()

    @JvmStatic
    fun getInstance(): GraphChartFactory = INSTANCE
  }
}
