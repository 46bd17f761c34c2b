/*
 * Base for actions that add a method or a constructor to a class. createWriteAction shows a modal
 * dialog and then asks it for an edit, which is null unless the input parses. isConstructor, which
 * subclasses decide, picks the category, the dialog's rows and where the name comes from. The
 * dialog reuses the visibility list, row layout and modifier text of CreateNewFieldDialog.
 */
package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramCategory;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiMethod;
import com.intellij.uml.java.JavaUmlCategoryManager;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.util.IncorrectOperationException;

import java.awt.GridLayout;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for the actions that add a method or a constructor to a class node, through a dialog that
 * asks for it.
 */
public abstract class NewJavaMethodBase extends NewJavaClassElement {
  public NewJavaMethodBase(@Nls String name, @Nls String description, Icon icon) {
    super(name, description, icon);
  }

  public NewJavaMethodBase(@NotNull Supplier<@Nls String> name, @NotNull Supplier<@Nls String> description, Icon icon) {
    super(name, description, icon);
  }

  public abstract boolean isConstructor();

  public abstract String getHelpRef();

  @Override
  public DiagramCategory getCategory() {
    // Constructors and methods fall under separate node categories.
    return isConstructor() ? JavaUmlCategoryManager.CONSTRUCTORS : JavaUmlCategoryManager.METHODS;
  }

  @Override
  public @Nullable Runnable createWriteAction(PsiClass anchor, DiagramBuilder builder) {
    MethodDialog dialog = new MethodDialog(anchor);
    // show blocks until the dialog closes, so getCreateAction reads the final input.
    dialog.show();
    return dialog.getCreateAction();
  }

  /**
   * Asks for the method: name and return type unless it is a constructor, parameters, visibility,
   * static.
   */
  private final class MethodDialog extends DialogWrapper {
    private final @NotNull PsiClass myAnchor;
    private final JTextField myName = new JTextField();
    /**
     * Defaults to void, so a method left with this default returns nothing.
     */
    private final JTextField myReturnType = new JTextField("void");
    private final JTextField myParameters = new JTextField();
    /**
     * Unlike the field dialog, nothing is preselected here, so the first entry, public, is the
     * default.
     */
    private final JComboBox<String> myVisibility = new JComboBox<>(CreateNewFieldDialog.VISIBILITIES);
    private final JCheckBox myStatic = new JCheckBox(DiagramJavaBundle.message("checkbox.static"));

    private MethodDialog(@NotNull PsiClass anchor) {
      super(anchor.getProject(), true);
      myAnchor = anchor;
      // The dialog title is the action's name.
      setTitle(getActionName());
      init();
    }

    @Override
    protected JComponent createCenterPanel() {
      JPanel panel = new JPanel(new GridLayout(0, 2));
      // A constructor takes its name from the class and has no return type, so those rows are left
      // out.
      if (!isConstructor()) {
        CreateNewFieldDialog.addRow(panel, DiagramJavaBundle.message("label.name"), myName);
        CreateNewFieldDialog.addRow(panel, DiagramJavaBundle.message("label.return.type"), myReturnType);
      }
      CreateNewFieldDialog.addRow(panel, DiagramJavaBundle.message("label.parameters"), myParameters);
      CreateNewFieldDialog.addRow(panel, DiagramJavaBundle.message("label.visibility"), myVisibility);
      // The static box is hidden for constructors and stays unchecked, so modifiers adds no static
      // for them.
      if (!isConstructor()) panel.add(myStatic);
      return panel;
    }

    /**
     * Null when cancelled, when a method has no name, or when the text does not parse. An
     * interface gets a method without a body.
     */
    private @Nullable Runnable getCreateAction() {
      // A constructor's name is the class name, which is null for an anonymous class, and that
      // gives null below.
      String name = isConstructor() ? myAnchor.getName() : myName.getText().trim();
      if (!isOK() || StringUtil.isEmpty(name)) return null;
      // For example, protected, non-static, return type int, name run and parameters "int a" in a
      // class give "protected int run(int a) {\n}". A public constructor of Foo gives "public
      // Foo() {\n}".
      String text = CreateNewFieldDialog.modifiers(myVisibility, myStatic) +
                    (isConstructor() ? "" : myReturnType.getText().trim() + " ") +
                    name + "(" + myParameters.getText().trim() + ")" +
                    (myAnchor.isInterface() && !myStatic.isSelected() ? ";" : " {\n}");
      PsiElementFactory factory = JavaPsiFacade.getInstance(myAnchor.getProject()).getElementFactory();
      try {
        // Parsed with the class as context; a malformed type or parameter list throws and gives
        // null.
        PsiMethod method = factory.createMethodFromText(text, myAnchor);
        // When run, the edit adds the parsed method to the class.
        return () -> myAnchor.add(method);
      }
      catch (IncorrectOperationException e) {
        return null;
      }
    }
  }
}
