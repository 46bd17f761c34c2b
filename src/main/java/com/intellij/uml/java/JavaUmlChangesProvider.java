/*
 * Hooks Java sources into diagram change tracking. accept matches only the Java file type, and
 * createTracker wraps the old and new PSI of a changed file in a JavaChangeTracker.
 */
package com.intellij.uml.java;

import com.intellij.diagram.ChangeTracker;
import com.intellij.diagram.DiagramChangesProvider;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

final class JavaUmlChangesProvider extends DiagramChangesProvider {
  @Override
  public boolean accept(FileType fileType, String fileName) {
    // Identity comparison with the file type singleton; the file name plays no part.
    return fileType == JavaFileType.INSTANCE;
  }

  @Override
  public ChangeTracker<?, ?, ?> createTracker(
    final Project project,
    @Nullable final PsiFile oldPsiFile,
    @Nullable final PsiFile newPsiFile) {
    return new JavaChangeTracker(project, oldPsiFile, newPsiFile);
  }
}
