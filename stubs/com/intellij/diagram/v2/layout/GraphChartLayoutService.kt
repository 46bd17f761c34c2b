// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.layout

enum class GraphChartLayoutOrientation { LEFT_TO_RIGHT, TOP_TO_BOTTOM }

class GraphChartLayouter

class GraphChartLayoutService {
  val hierarchicGroupBfsLayeredLayouter = GraphChartLayouter()

  companion object {
    private val INSTANCE = GraphChartLayoutService()

    @JvmStatic
    fun getInstance(): GraphChartLayoutService = INSTANCE
  }
}
