/*
 * Draws list rows for module and library choosers as an 18-pixel icon followed by the item's name.
 * Both are drawn on a panel coloured for the selection state. Values that are neither a Module nor
 * a Library fall back to the standard label rendering.
 */
package com.intellij.uml.java.project.ui;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.ui.SizedIcon;
import com.intellij.ui.scale.JBUIScale;
import com.intellij.util.PlatformIcons;
import com.intellij.util.ui.NamedColorUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class ModulesListCellRenderer extends DefaultListCellRenderer {

  /**
   * Both icons are sized and scaled once, when the class loads, and are then shared by every row.
   */
  private static final Icon MODULE_ICON = JBUIScale.scaleIcon(new SizedIcon(PlatformIcons.CONTENT_ROOT_ICON_CLOSED, 18, 18));
  private static final Icon LIBRARY_ICON = JBUIScale.scaleIcon(new SizedIcon(PlatformIcons.LIBRARY_ICON, 18, 18));

  public ModulesListCellRenderer() {
    super();
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Each call builds a new opaque panel, so no state carries over from one rendered row to the
    // next.
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(true);
    // Selection colours are always requested in their focused form, whatever cellHasFocus says.
    Color bg = isSelected ? UIUtil.getListSelectionBackground(true) : UIUtil.getListBackground();
    Color fg = isSelected ? NamedColorUtil.getListSelectionForeground(true) : UIUtil.getListForeground();
    panel.setBackground(bg);

    if (value instanceof Module module) {
      JLabel label = new JLabel(module.getName(), MODULE_ICON, JLabel.LEFT);
      label.setBackground(bg);
      label.setForeground(fg);
      // Putting the label in the WEST region keeps it at its preferred width against the left edge
      // instead of stretching across the row.
      panel.add(label, BorderLayout.WEST);
      return panel;
    }
    else if (value instanceof Library library) {
      JLabel label = new JLabel(library.getName(), LIBRARY_ICON, JLabel.LEFT);
      label.setBackground(bg);
      label.setForeground(fg);
      panel.add(label, BorderLayout.WEST);
      return panel;
    }
    else {// preserve default logic for other types
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  }
}
