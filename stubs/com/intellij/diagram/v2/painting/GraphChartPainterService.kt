// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.painting

import javax.swing.Icon

interface GraphChartPainterService {
  interface LabelWithIconNodeStyleProvider {
    data class LabelWithIcon(val icon: Icon?, val text: String, val secondaryText: String?)
  }
}
