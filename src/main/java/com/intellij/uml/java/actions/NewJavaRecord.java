/*
 * Creates a Java record from the diagram. The base class gets the record tooltip and the class
 * icon, and create asks the Java directory service to make a record with the given name in the
 * chosen directory.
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

public class NewJavaRecord extends CreateNewBase {
  public NewJavaRecord() {
    super(JavaPsiBundle.messagePointer("node.record.tooltip"), IconManager.getInstance().getPlatformIcon(PlatformIcons.Class));
  }

  @Override
  public String getTitle() {
    return DiagramBundle.message("new.record");
  }

  @Override
  public PsiClass create(PsiDirectory directory, String recordName) {
    try {
      return JavaDirectoryService.getInstance().createRecord(directory, recordName);
    }
    catch (IncorrectOperationException ignored) {
    }
    // Reached only when creation throws IncorrectOperationException. The exception is swallowed,
    // so callers get null instead of an error.
    return null;
  }

  @Override
  public @NotNull String getActionName() {
    return DiagramJavaBundle.message("action.name.create.new.java.record");
  }
}
