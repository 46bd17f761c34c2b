/*
 * Creates a new Java interface through the shared CreateNewBase flow. It supplies the dialog
 * title, tooltip, icon and the step that actually creates the interface.
 */
package com.intellij.uml.java.actions;

import com.intellij.core.JavaPsiBundle;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.uml.utils.DiagramBundle;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.PlatformIcons;

import org.jetbrains.annotations.NotNull;

public class NewJavaInterface extends CreateNewBase {
  public NewJavaInterface() {
    super(JavaPsiBundle.messagePointer("node.interface.tooltip"), PlatformIcons.INTERFACE_ICON);
  }

  @Override
  public String getTitle() {
    return DiagramBundle.message("new.interface");
  }

  @Override
  public PsiClass create(PsiDirectory directory, String interfaceName) {
    try {
      return JavaDirectoryService.getInstance().createInterface(directory, interfaceName);
    }
    catch (IncorrectOperationException ignored) {
    }
    return null;
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.java.interface");
  }
}
