/*
 * Builds a field declaration from the dialog's inputs and parses it in the context of the target
 * class, producing an edit that adds the field. getCreateAction must be called after the dialog
 * has closed, since it checks isOK. VISIBILITIES, addRow and modifiers are also used by the method
 * dialog in NewJavaMethodBase.
 */
package com.intellij.uml.java.actions;

import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.util.IncorrectOperationException;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks for a new field of a class: name, type, visibility, static, initializer.
 */
public class CreateNewFieldDialog extends DialogWrapper {
  /**
   * The order sets the combo box entries, from most to least visible.
   */
  static final String[] VISIBILITIES = {PsiModifier.PUBLIC, PsiModifier.PROTECTED, PsiModifier.PACKAGE_LOCAL, PsiModifier.PRIVATE};

  private final @NotNull PsiClass myAnchor;
  private final JTextField myName = new JTextField();
  private final JTextField myType = new JTextField();
  private final JComboBox<String> myVisibility = new JComboBox<>(VISIBILITIES);
  private final JCheckBox myStatic = new JCheckBox(DiagramJavaBundle.message("checkbox.static"));
  private final JTextField myInitializer = new JTextField();

  public CreateNewFieldDialog(@NotNull PsiClass anchor) {
    super(anchor.getProject(), true);
    myAnchor = anchor;
    // Private is preselected, so the field is private unless the user changes it.
    myVisibility.setSelectedItem(PsiModifier.PRIVATE);
    setTitle(DiagramJavaBundle.message("dialog.title.new.field.in.0", anchor.getName()));
    // init builds the dialog through createCenterPanel, so it comes last, after the fields and
    // title are set.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // Two columns: each row holds a label and its input, and the static check box takes the left
    // cell of a last row.
    JPanel panel = new JPanel(new GridLayout(0, 2));
    addRow(panel, DiagramJavaBundle.message("label.name"), myName);
    addRow(panel, DiagramJavaBundle.message("label.type"), myType);
    addRow(panel, DiagramJavaBundle.message("label.visibility"), myVisibility);
    addRow(panel, DiagramJavaBundle.message("label.initializer"), myInitializer);
    panel.add(myStatic);
    return panel;
  }

  static void addRow(@NotNull JPanel panel, @NotNull String label, @NotNull JComponent field) {
    JLabel jLabel = new JLabel(label);
    // Ties the label to its input, so the label's mnemonic and accessibility name refer to that
    // input.
    jLabel.setLabelFor(field);
    panel.add(jLabel);
    panel.add(field);
  }

  static @NotNull String modifiers(@NotNull JComboBox<String> visibility, @NotNull JCheckBox isStatic) {
    String selected = (String)visibility.getSelectedItem();
    // Package-local adds no keyword. For example, protected with static checked gives "protected
    // static ", and package-local without static gives an empty prefix.
    return (PsiModifier.PACKAGE_LOCAL.equals(selected) ? "" : selected + " ") + (isStatic.isSelected() ? "static " : "");
  }

  /**
   * The edit that adds the field, or null when the dialog was cancelled, the name is empty, or the
   * field does not parse, e.g. for a broken type or initializer.
   */
  public @Nullable Runnable getCreateAction() {
    String name = myName.getText().trim();
    // isOK is false after Cancel, so a cancelled dialog gives null even when a name was typed.
    if (!isOK() || StringUtil.isEmpty(name)) return null;
    String initializer = myInitializer.getText().trim();
    // For example, private, type int, name count and initializer 0 give "private int count = 0;";
    // with an empty initializer the " = " part is left out.
    String text = modifiers(myVisibility, myStatic) + myType.getText().trim() + " " + name +
                  (initializer.isEmpty() ? "" : " = " + initializer) + ";";
    PsiElementFactory factory = JavaPsiFacade.getInstance(myAnchor.getProject()).getElementFactory();
    try {
      // Parsed in the class's context before any edit runs, so a parse error appears here as null
      // rather than inside the edit.
      PsiField field = factory.createFieldFromText(text, myAnchor);
      // When run, the edit adds the parsed field to the class.
      return () -> myAnchor.add(field);
    }
    catch (IncorrectOperationException e) {
      return null;
    }
  }
}
