/*
 * Asks for a qualified class name, searches for it in the project and its libraries, and hands the
 * class to the data model, which refreshes the diagram. Cancel or an empty name does nothing.
 */
package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.uml.java.JavaUmlDataModel;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a class, asked for by its qualified name, to the diagram; a name that names no class gets
 * an error message.
 */
public class JavaAddElementAction extends DiagramAddElementAction {
  @Override
  public void perform(@NotNull DiagramBuilder builder) {
    Project project = builder.getProject();
    String title = DiagramJavaBundle.message("dialog.title.add.class.to.diagram");
    String name = Messages.showInputDialog(project, DiagramJavaBundle.message("dialog.message.qualified.name.of.class"), title, null);
    // Cancel gives null, which StringUtil.isEmpty treats like an empty name.
    if (StringUtil.isEmpty(name)) return;

    // Surrounding spaces are trimmed. allScope covers libraries too, so a library class such as
    // java.util.List can be added.
    PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(name.trim(), GlobalSearchScope.allScope(project));
    if (psiClass == null) {
      Messages.showErrorDialog(project, DiagramJavaBundle.message("dialog.message.no.class.0", name.trim()), title);
      return;
    }
    ((JavaUmlDataModel)builder.getDataModel()).addElement(psiClass);
  }
}
