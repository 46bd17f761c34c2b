// Stand-in for the host IDE's API.
package com.intellij.diagram;

public class DiagramPresentationModel {
}
