package com.intellij.uml.java.project.v2

/**
 * An edge of the module graph; edges are distinct objects, so two modules may be joined by several.
 */
class ModuleEdge(val connectionType: ModuleConnectionType) {
  /**
   * An edge prints as the name of its connection type, e.g. LIB.
   */
  override fun toString(): String = connectionType.name
}

enum class ModuleConnectionType { MODULE, COLORED_MODULE, LIB, LIB_IMPLICIT, MODULE_IMPLICIT, CIRCLE_DEPENDENCY }
