// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.handles

import com.intellij.diagram.v2.GraphChartConfiguration
import com.intellij.diagram.v2.actions.GraphChartToolbarAction
import com.intellij.util.graph.Network

/** An open chart: its graph, and its painters, tooltips and toolbar toggles evaluated on it. */
class GraphChartHandle<N, E>(val configuration: GraphChartConfiguration<N, E>) {
  var graph: Network<N, E> = configuration.graph
    private set

  fun asUpdateHandle(): GraphChartHandle<N, E> = this

  fun reloadDataFromGraph(graph: Network<N, E>) {
    this.graph = graph
  }

  fun nodeLabel(node: N) = configuration.nodeLabel?.invoke(this, node)

  fun edgeStyle(edge: E) = configuration.edgeStyle?.invoke(this, edge)

  fun toggles() = configuration.toolbarActions.filterIsInstance<GraphChartToolbarAction.GraphChartToolbarToggleAction<N, E>>()

  /** What pressing a toolbar toggle does. */
  fun press(action: GraphChartToolbarAction.GraphChartToolbarToggleAction<N, E>) = action.onToggle(this, !action.isSelected())

  /** The chart as text: its title, each node's icon and label, each edge with its style. */
  fun dump(): String {
    val label = { node: N -> nodeLabel(node)?.text ?: node.toString() }
    val nodes = graph.nodes().map { "[${nodeLabel(it)?.icon}] ${label(it)}" }.sorted()
    val edges = graph.edges().map { edge ->
      val ends = graph.incidentNodes(edge)
      val style = edgeStyle(edge)
      "${label(ends.source())} -> ${label(ends.target())} : ${style?.lineColorKey?.externalName} ${style?.lineType} ${style?.lineWidth}"
    }.sorted()
    return (listOf("== ${configuration.chartTitle} (${configuration.chartTypeName}) ==") + nodes + edges).joinToString("\n", postfix = "\n")
  }
}
