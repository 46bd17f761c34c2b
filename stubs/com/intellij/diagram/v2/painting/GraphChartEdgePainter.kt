// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.painting

import com.intellij.openapi.editor.colors.ColorKey

interface GraphChartEdgePainter {
  data class EdgeStyle(val lineColorKey: ColorKey? = null,
                       val lineWidth: Int = 1,
                       val lineType: EdgeLineType = EdgeLineType.SOLID,
                       val sourceArrow: EdgeArrowType? = null)

  enum class EdgeArrowType { DELTA }

  enum class EdgeLineType { SOLID, DASHED }
}
