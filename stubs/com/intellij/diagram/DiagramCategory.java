// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.function.Supplier;

import javax.swing.Icon;

public class DiagramCategory {
  private final Supplier<String> myName;
  private final boolean myForItems;
  private final boolean myEnabledByDefault;

  public DiagramCategory(Supplier<String> name, Icon icon) {
    this(name, icon, true, true);
  }

  /** A category either sorts a node's items, or (not for items) decides about whole nodes. */
  public DiagramCategory(Supplier<String> name, Icon icon, boolean forItems, boolean enabledByDefault) {
    myName = name;
    myForItems = forItems;
    myEnabledByDefault = enabledByDefault;
  }

  public String getName() {
    return myName.get();
  }

  public boolean isForItems() {
    return myForItems;
  }

  public boolean isEnabledByDefault() {
    return myEnabledByDefault;
  }

  @Override
  public String toString() {
    return getName();
  }
}
