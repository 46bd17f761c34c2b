// Stand-in for the host IDE's API.
package com.intellij.diagram.v2.painting

import javax.swing.Icon

interface GraphChartPainterService {
  interface LabelWithIconNodeStyleProvider {
    class LabelWithIcon(val icon: Icon?, val text: String, secondaryText: String?)
  }
}
