package com.intellij.uml.java.actions;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.psi.PsiClass;

import javax.swing.JComponent;

/**
 * Asks for a new field of a class.
 */
public class CreateNewFieldDialog extends DialogWrapper {
  public CreateNewFieldDialog(PsiClass anchor) {
    super(anchor.getProject(), true);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }

  public Runnable getCreateAction() {
    throw new UnsupportedOperationException();
  }
}
