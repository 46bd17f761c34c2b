package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.actions.DiagramCreateNewElementAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.uml.java.JavaUmlDataModel;

import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for the actions that make a new class of some kind in the directory of the diagram's seed,
 * and add it to the diagram. As for the member actions, the prepared payload is a Runnable that
 * does the edit.
 */
public abstract class CreateNewBase extends DiagramCreateNewElementAction<PsiElement, Runnable> {
  protected CreateNewBase(@NotNull Supplier<@Nls String> name, Icon icon) {
    super(name, icon);
  }

  public abstract String getTitle();

  public abstract PsiClass create(PsiDirectory directory, String name);

  /**
   * Asks for the name; Cancel, an empty name or a seed without a directory gives null, and nothing
   * is made.
   */
  @Override
  public @Nullable Runnable prepare(@Nullable PsiElement seed, @NotNull DiagramBuilder builder) {
    PsiDirectory directory = getDirectory(seed);
    // Checked before the dialog, so no prompt appears when there is nowhere to create.
    if (directory == null) return null;
    String name = Messages.showInputDialog(builder.getProject(), getName(), getTitle(), getIcon());
    // Cancel gives null, so it counts as empty. A name of only spaces passes and reaches create as
    // an empty string.
    if (StringUtil.isEmpty(name)) return null;
    return () -> {
      PsiClass psiClass = create(directory, name.trim());
      // create gives null on failure; the diagram is then left as it was.
      if (psiClass != null) {
        ((JavaUmlDataModel)builder.getDataModel()).addElement(psiClass);
      }
    };
  }

  @Override
  public void execute(@NotNull DiagramBuilder builder, @NotNull Runnable run, AnActionEvent e) {
    // The edit runs here; prepare writes nothing.
    run.run();
  }

  /**
   * A package gives its first directory, a file or class the directory it lies in.
   */
  private static @Nullable PsiDirectory getDirectory(@Nullable PsiElement seed) {
    if (seed instanceof PsiDirectory) {
      return (PsiDirectory)seed;
    }
    if (seed instanceof PsiPackage) {
      // The first of possibly several directories; allScope covers library directories too.
      PsiDirectory[] directories = ((PsiPackage)seed).getDirectories(GlobalSearchScope.allScope(seed.getProject()));
      return directories.length > 0 ? directories[0] : null;
    }
    PsiFile file = seed != null ? seed.getContainingFile() : null;
    // A seed outside any file gives null.
    return file != null ? file.getContainingDirectory() : null;
  }
}
