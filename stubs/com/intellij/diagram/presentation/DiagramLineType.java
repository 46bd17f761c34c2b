// Stand-in for the host IDE's API.
package com.intellij.diagram.presentation;

public enum DiagramLineType { SOLID, DASHED, DOTTED }
