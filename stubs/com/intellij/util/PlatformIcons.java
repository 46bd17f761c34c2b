// Stand-in for the host IDE's API.
package com.intellij.util;

import com.intellij.icons.PlaceholderIcon;

import javax.swing.Icon;

public interface PlatformIcons {
  Icon ABSTRACT_METHOD_ICON = new PlaceholderIcon("abstractMethod");
  Icon INTERFACE_ICON = new PlaceholderIcon("interface");
  Icon ENUM_ICON = new PlaceholderIcon("enum");
  Icon CONTENT_ROOT_ICON_CLOSED = new PlaceholderIcon("module");
  Icon LIBRARY_ICON = new PlaceholderIcon("library");
  Icon TEST_SOURCE_FOLDER = new PlaceholderIcon("testSources");
}
