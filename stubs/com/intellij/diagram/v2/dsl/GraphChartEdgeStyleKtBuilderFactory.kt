// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.dsl

import com.intellij.diagram.v2.painting.GraphChartEdgePainter.EdgeArrowType
import com.intellij.diagram.v2.painting.GraphChartEdgePainter.EdgeLineType
import com.intellij.diagram.v2.painting.GraphChartEdgePainter.EdgeStyle
import com.intellij.openapi.editor.colors.ColorKey

class GraphChartEdgeStyleKtBuilderFactory {
  class EdgeStyleBuilder(style: EdgeStyle) {
    var lineColorKey: ColorKey? = style.lineColorKey
    var lineWidth: Int = style.lineWidth
    var lineType: EdgeLineType = style.lineType
    var sourceArrow: EdgeArrowType? = style.sourceArrow

    fun arrow(type: EdgeArrowType): EdgeArrowType = type

    fun build() = EdgeStyle(lineColorKey, lineWidth, lineType, sourceArrow)
  }

  fun edgeStyle(init: EdgeStyleBuilder.() -> Unit): EdgeStyle = copy(EdgeStyle(), init)

  fun copy(style: EdgeStyle, init: EdgeStyleBuilder.() -> Unit): EdgeStyle = EdgeStyleBuilder(style).apply(init).build()

  companion object {
    private val INSTANCE = GraphChartEdgeStyleKtBuilderFactory()

    @JvmStatic
    fun getInstance(): GraphChartEdgeStyleKtBuilderFactory = INSTANCE
  }
}
