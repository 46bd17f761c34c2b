// Stand-in for the host IDE's API.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Dimension;
import java.awt.Point;
import java.util.function.Consumer;

import javax.swing.JComponent;

/** A dialog shown takes its answer from the queue: a Consumer of the dialog fills it in as the user would and presses OK; anything else is Cancel. */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private JComponent myCenterPanel;
  private int myExitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project, boolean canBeParent) {
  }

  protected void init() {
    myCenterPanel = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  /**
   * The title is dropped in this stub; the IDE shows it on the window.
   */
  public void setTitle(String title) {
  }

  public JComponent getContentPanel() {
    return myCenterPanel;
  }

  public Dimension getPreferredSize() {
    return myCenterPanel == null ? new Dimension() : myCenterPanel.getPreferredSize();
  }

  public void setLocation(Point p) {
  }

  @SuppressWarnings("unchecked")
  public void show() {
    if (UserAnswers.next() instanceof Consumer<?> answer) {
      ((Consumer<DialogWrapper>)answer).accept(this);
      doOKAction();
    }
    else {
      doCancelAction();
    }
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    myExitCode = exitCode;
  }

  public boolean isOK() {
    return myExitCode == OK_EXIT_CODE;
  }
}
