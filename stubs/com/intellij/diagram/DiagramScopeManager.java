// Stand-in for the host IDE's API.
package com.intellij.diagram;

public abstract class DiagramScopeManager<T> {
}
