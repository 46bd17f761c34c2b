// Stand-in for the host IDE's API.
package com.intellij.ide.structureView.impl.java;

import com.intellij.icons.PlaceholderIcon;

import javax.swing.Icon;

public final class PropertyGroup {
  /**
   * These are blank named placeholders here, whereas the IDE's property icons are real images.
   */
  public static final Icon PROPERTY_READ_WRITE_STATIC_ICON = new PlaceholderIcon("propertyReadWriteStatic");
  public static final Icon PROPERTY_READ_WRITE_ICON = new PlaceholderIcon("propertyReadWrite");
  public static final Icon PROPERTY_READ_STATIC_ICON = new PlaceholderIcon("propertyReadStatic");
  public static final Icon PROPERTY_READ_ICON = new PlaceholderIcon("propertyRead");
  public static final Icon PROPERTY_WRITE_STATIC_ICON = new PlaceholderIcon("propertyWriteStatic");
  public static final Icon PROPERTY_WRITE_ICON = new PlaceholderIcon("propertyWrite");
}
