// Stand-in for the host IDE's API.
package com.intellij.openapi.ui;

import com.intellij.icons.PlaceholderIcon;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public final class Messages {
  public static final int OK = 0;
  public static final int CANCEL = 2;
  private static final List<String> ourShown = new ArrayList<>();

  /** The messages shown so far, for the host side to read. */
  public static List<String> getShownMessages() {
    return ourShown;
  }

  public static Icon getQuestionIcon() {
    return new PlaceholderIcon("question");
  }

  public static void showErrorDialog(Project project, String message, String title) {
    ourShown.add(title + ": " + message);
  }

  /**
   * Shows no dialog, unlike IntelliJ: the message is recorded and the answer comes from
   * UserAnswers, Cancel when none is queued.
   */
  public static int showOkCancelDialog(Project project, String message, String title, Icon icon) {
    ourShown.add(title + ": " + message);
    return UserAnswers.next() instanceof Integer answer ? answer : CANCEL;
  }

  public static String showInputDialog(Project project, String message, String title, Icon icon) {
    ourShown.add(title + ": " + message);
    return UserAnswers.next() instanceof String answer ? answer : null;
  }
}
