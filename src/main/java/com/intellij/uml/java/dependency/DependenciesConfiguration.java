/*
 * Reads each toggle once, when the object is built, into package-private final fields, so an
 * existing instance does not see later changes to the settings. The constructor is private, so
 * outside code builds one only through fromUmlConfiguration.
 */
package com.intellij.uml.java.dependency;

import com.intellij.diagram.settings.DiagramConfigElement;
import com.intellij.diagram.settings.DiagramConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.uml.java.JavaUmlExtras;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A snapshot of the dependency toggles of the Java diagrams' settings group.
 */
public final class DependenciesConfiguration {
  final boolean myShowOneToOne;
  final boolean myShowOneToMany;
  final boolean myShowUsagesInCode;
  final boolean myShowLinksInDocs;
  final boolean myShowCyclic;
  final boolean myShowNewExpressions;

  private DependenciesConfiguration(@NotNull DiagramConfiguration configuration, @NotNull List<DiagramConfigElement> toggles) {
    // The toggles are read by position, in the order JavaUmlExtras adds them to its group.
    myShowOneToOne = configuration.isEnabled(toggles.get(0));
    myShowOneToMany = configuration.isEnabled(toggles.get(1));
    myShowUsagesInCode = configuration.isEnabled(toggles.get(2));
    myShowLinksInDocs = configuration.isEnabled(toggles.get(3));
    myShowCyclic = configuration.isEnabled(toggles.get(4));
    myShowNewExpressions = configuration.isEnabled(toggles.get(5));
  }

  /**
   * Gets the JavaUmlExtras application service and passes the elements of its first additional
   * settings group. That group must hold at least six elements in the order the constructor
   * expects, or get throws IndexOutOfBoundsException.
   */
  public static @NotNull DependenciesConfiguration fromUmlConfiguration(@NotNull DiagramConfiguration configuration) {
    JavaUmlExtras extras = ApplicationManager.getApplication().getService(JavaUmlExtras.class);
    return new DependenciesConfiguration(configuration, extras.getAdditionalDiagramSettings()[0].getElements());
  }
}
