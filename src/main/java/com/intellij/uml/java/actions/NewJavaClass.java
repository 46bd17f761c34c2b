/*
 * Makes a plain Java class with the given name in a directory through JavaDirectoryService, for
 * CreateNewBase to add to the diagram.
 */
package com.intellij.uml.java.actions;

import com.intellij.core.JavaPsiBundle;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.uml.utils.DiagramBundle;
import com.intellij.util.IncorrectOperationException;

import org.jetbrains.annotations.NotNull;

public class NewJavaClass extends CreateNewBase {
  public NewJavaClass() {
    super(JavaPsiBundle.messagePointer("node.class.tooltip"), IconManager.getInstance().getPlatformIcon(PlatformIcons.Class));
  }

  @Override
  public String getTitle() {
    return DiagramBundle.message("new.class");
  }

  @Override
  public PsiClass create(PsiDirectory directory, String className) {
    try {
      // If the class cannot be created, the exception is caught and null is returned, so
      // CreateNewBase adds nothing.
      return JavaDirectoryService.getInstance().createClass(directory, className);
    }
    catch (IncorrectOperationException ignored) {
    }
    return null;
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.java.class");
  }
}
