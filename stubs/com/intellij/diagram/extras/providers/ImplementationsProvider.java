// Stand-in for the host IDE's API.
package com.intellij.diagram.extras.providers;

import com.intellij.diagram.DiagramElementsProvider;

public abstract class ImplementationsProvider<T> implements DiagramElementsProvider<T> {
}
