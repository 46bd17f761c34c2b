/*
 * Builds the chart configuration for a module dependency graph and decides how each edge is drawn.
 * getModuleChartConfiguration hands the ModuleGraphModel's graph to the chart factory DSL. It adds
 * painters that draw nodes from their icon and name and edges through getEdgeStyleForModuleEdge,
 * plus name tooltips, two toggle toolbar actions and a hierarchic left-to-right layout, and it
 * disposes the model when the chart is disposed. The edge styles are shared top-level values;
 * getEdgeStyleForModuleEdge picks one by connection type and recolours a copy for test
 * dependencies.
 */
package com.intellij.uml.java.project.v2

import com.intellij.codeInsight.hint.HintUtil
import com.intellij.diagram.DiagramColors
import com.intellij.diagram.v2.GraphChartConfiguration
import com.intellij.diagram.v2.GraphChartFactory
import com.intellij.diagram.v2.dsl.GraphChartEdgeStyleKtBuilderFactory
import com.intellij.diagram.v2.layout.GraphChartLayoutOrientation
import com.intellij.diagram.v2.layout.GraphChartLayoutService
import com.intellij.diagram.v2.painting.GraphChartEdgePainter
import com.intellij.diagram.v2.painting.GraphChartPainterService
import com.intellij.icons.AllIcons
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.uml.java.project.ModuleItem

/**
 * The model passed in becomes owned by the chart, because the dispose listener below disposes it,
 * so callers must not reuse it after the chart closes.
 */
fun getModuleChartConfiguration(graphModel: ModuleGraphModel) : GraphChartConfiguration<ModuleItem, ModuleEdge> {
  return GraphChartFactory.getInstance().graphChart(graphModel.project, graphModel.graph) {
    chartTitle = graphModel.seedModule.presentableName
    chartIcon = AllIcons.ObjectBrowser.FlattenModules
    chartTypeName = "Modules"
    nodePainter {
      labelWithIconNodePainter { _, node -> GraphChartPainterService.LabelWithIconNodeStyleProvider.LabelWithIcon(node.icon, node.name, null) }
    }

    edgePainter {
      // Styles are resolved per edge on each paint, so toggling a setting that changes the graph
      // needs no painter changes.
      defaultEdgePainter { _, edge -> getEdgeStyleForModuleEdge(graphModel, edge) }
    }

    tooltipProvider {
      htmlBasedNodeTooltip { _, node -> HtmlChunk.text(node.name) }
    }

    // Both toggles share this graphModel, so they recompute the same graph the chart displays.
    toolbarActions = mutableListOf(
      ToggleShowTestDependencies(graphModel),
      ToggleShowLibraries(graphModel),
    )

    initialViewSettings {
      currentLayouter = GraphChartLayoutService.getInstance().hierarchicGroupBfsLayeredLayouter
      currentLayoutOrientation = GraphChartLayoutOrientation.LEFT_TO_RIGHT
    }

    // Without this listener the model would outlive the closed chart.
    addDisposeListener(null) {
      Disposer.dispose(graphModel)
    }
  }
}

/**
 * MODULE and LIB are configured identically; they differ only by which connection type selects
 * them.
 */
val MODULE: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineColorKey = DiagramColors.GENERALIZATION_EDGE
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

/**
 * No line colour key is set here, so this style relies on the painter's default colour and stands
 * out by its width of 2.
 */
val COLORED_MODULE: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineWidth = 2
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

val LIB: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineColorKey = DiagramColors.GENERALIZATION_EDGE
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

/**
 * LIB_IMPLICIT and MODULE_IMPLICIT are identical dashed variants of the solid styles above.
 */
val LIB_IMPLICIT: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineColorKey = DiagramColors.GENERALIZATION_EDGE
  lineType = GraphChartEdgePainter.EdgeLineType.DASHED
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

val MODULE_IMPLICIT: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineColorKey = DiagramColors.GENERALIZATION_EDGE
  lineType = GraphChartEdgePainter.EdgeLineType.DASHED
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

/**
 * Uses the editor's error colour so that circular dependencies stand out from ordinary edges.
 */
val CIRCLE_DEPENDENCY: GraphChartEdgePainter.EdgeStyle = GraphChartEdgeStyleKtBuilderFactory.getInstance().edgeStyle {
  lineColorKey = HintUtil.ERROR_COLOR_KEY
  lineType = GraphChartEdgePainter.EdgeLineType.SOLID
  sourceArrow = arrow(GraphChartEdgePainter.EdgeArrowType.DELTA)
}

fun getEdgeStyleForModuleEdge(graphModel: ModuleGraphModel, edge: ModuleEdge) : GraphChartEdgePainter.EdgeStyle {
  // As an expression without else, this when must cover every ModuleConnectionType, so a new type
  // will not compile until it gets a branch here.
  val baseEdgeStyle =
    when (edge.connectionType) {
      ModuleConnectionType.MODULE -> MODULE
      ModuleConnectionType.COLORED_MODULE -> COLORED_MODULE
      ModuleConnectionType.LIB -> LIB
      ModuleConnectionType.LIB_IMPLICIT -> LIB_IMPLICIT
      ModuleConnectionType.MODULE_IMPLICIT -> MODULE_IMPLICIT
      ModuleConnectionType.CIRCLE_DEPENDENCY -> CIRCLE_DEPENDENCY
    }

  // The test colour goes on a copy because the base style is a shared constant used by every other
  // edge of the same type.
  return if (graphModel.isTestDependency(edge))
    GraphChartEdgeStyleKtBuilderFactory.getInstance().copy(baseEdgeStyle) {
      lineColorKey = DiagramColors.REALIZATION_EDGE
    }
  else {
    baseEdgeStyle
  }
}
