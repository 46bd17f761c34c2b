// Stand-in for the host IDE's API.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/** What a user would answer: the host side queues the answers, the dialogs take them in turn; an empty queue is Cancel. */
public final class UserAnswers {
  private static final Deque<Object> ourAnswers = new ArrayDeque<>();

  public static void add(Object... answers) {
    ourAnswers.addAll(Arrays.asList(answers));
  }

  public static Object next() {
    return ourAnswers.poll();
  }

  public static void clear() {
    ourAnswers.clear();
  }

  /** The answer to a dialog that fills in its fields, found by the text of their labels, and presses OK. */
  public static Consumer<DialogWrapper> fillIn(Map<String, ?> valuesByLabel) {
    return dialog -> valuesByLabel.forEach((label, value) -> {
      Component field = findLabeled(dialog.getContentPanel(), label);
      if (field instanceof JTextComponent text) text.setText((String)value);
      else if (field instanceof AbstractButton button) button.setSelected((Boolean)value);
      else if (field instanceof JComboBox<?> box) box.setSelectedItem(value);
      else throw new IllegalArgumentException("No field labelled " + label);
    });
  }

  private static Component findLabeled(Component component, String label) {
    if (component instanceof JLabel l && label.equals(l.getText())) return l.getLabelFor();
    if (component instanceof AbstractButton button && label.equals(button.getText())) return button;
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) {
        Component found = findLabeled(child, label);
        if (found != null) return found;
      }
    }
    return null;
  }
}
