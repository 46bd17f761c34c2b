/*
 * Creates an empty Java class diagram file and opens it. The user picks a location and name in a
 * save dialog. The empty diagram state is written inside a named command that also registers an
 * undo step, which asks for confirmation before deleting the file. The file is then opened, and in
 * the UML editor dependency display is switched on. That step waits until indexing ends if the
 * editor cannot work in dumb mode. update shows the action only in a Java module with a directory
 * selected in a project view.
 */
package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.command.undo.BasicUndoableAction;
import com.intellij.openapi.command.undo.UndoManager;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.fileChooser.FileSaverDescriptor;
import com.intellij.openapi.fileChooser.FileSaverDialog;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.JavaModuleType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleType;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWrapper;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.uml.UmlFileEditorImpl;
import com.intellij.uml.core.actions.fs.SaveDiagramAction;
import com.intellij.uml.java.JavaUmlProvider;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewJavaDiagram extends AnAction {
  @Override
  public void actionPerformed(@NotNull final AnActionEvent e) {
    final Project project = e.getData(CommonDataKeys.PROJECT);
    if (project == null) return;
    final PsiDocumentManager documentManager = PsiDocumentManager.getInstance(project);
    // Pending editor changes are committed to PSI before the save dialog and the file write.
    documentManager.commitAllDocuments();
    final VirtualFile file = getFile(e);
    // A cancelled save dialog gives null and ends the action with nothing written.
    if (file == null) return;
    CommandProcessor.getInstance().executeCommand(project, () -> {
      // The state is written inside executeCommand, so the write and the undoable action
      // registered below belong to one command named by the message key.
      DiagramState state = DiagramState.empty(DiagramProvider.findByID(JavaUmlProvider.ID));
      state.saveTo(file, project);
      BasicUndoableAction undoableAction = new BasicUndoableAction(file) {
        @Override
        public void undo() {
          int ok = Messages.showOkCancelDialog(project,
                                               DiagramJavaBundle.message("dialog.message.undo.creating.java.class.diagram.0", file.getName()),
                                               DiagramJavaBundle.message("dialog.title.undo"),
                                               Messages.getQuestionIcon());
          if (ok == Messages.OK) {
            // Deleting a file needs a write command; the undoable action itself is passed as the
            // requestor.
            WriteCommandAction.runWriteCommandAction(project, () -> {
              try {
                file.delete(this);
              }
              catch (IOException ignored) {}
            });
          }
        }

        @Override
        public void redo() {
        }
      };
      UndoManager.getInstance(project).undoableActionPerformed(undoableAction);
    }, DiagramJavaBundle.message("command.name.create.new.java.class.diagram"), "Create New Java Class Diagram");


    // openFile may return several editors; the break means only the first UmlFileEditorImpl gets
    // dependencies turned on.
    final FileEditor[] fileEditors = FileEditorManager.getInstance(project).openFile(file, true);
    for (FileEditor editor : fileEditors) {
      if (editor instanceof UmlFileEditorImpl umlFileEditor) {
        // In dumb mode an editor that is not dumb-aware is updated only once indexing finishes;
        // otherwise it is updated right away.
        if (DumbService.isDumb(project) && !umlFileEditor.isDumbAware()) {
          DumbService.getInstance(project).runWhenSmart(() -> showDependencies(umlFileEditor));
        }
        else {
          showDependencies(umlFileEditor);
        }
        break;
      }
    }
  }

  private static void showDependencies(@NotNull UmlFileEditorImpl editor) {
    editor.getModelBuilder().getDataModel().setShowDependencies(true);
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // Update runs on a background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull final AnActionEvent e) {
    final Project project = e.getProject();
    final IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    // Requires a project, an IDE view and at least one selected directory, and then a Java module;
    // a null module also hides and disables the action.
    if (project != null && view != null && view.getDirectories().length != 0) {
      final Module module = e.getData(PlatformCoreDataKeys.MODULE);
      final boolean isAvailable = module != null && JavaModuleType.getModuleType().equals(ModuleType.get(module));
      e.getPresentation().setEnabledAndVisible(isAvailable);
    }
    else {
      e.getPresentation().setEnabledAndVisible(false);
    }
  }

  public static @Nullable VirtualFile getFile(AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    // Callers must supply an event with a project; actionPerformed checks this before calling.
    assert project != null;

    // The dialog starts in the selected file's location, falling back to the project base
    // directory. A selected file is replaced by its parent, so selecting src/Foo.java starts the
    // dialog in src.
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    if (file == null) {
      file = project.getBaseDir();
    }

    if (file != null && !file.isDirectory()) {
      file = file.getParent();
    }

    // The descriptor offers the uml extension, and the dialog suggests diagram.uml as the name.
    FileSaverDescriptor descriptor = new FileSaverDescriptor(DiagramJavaBundle.message("dialog.title.create.java.class.diagram"),
                                                             DiagramJavaBundle.message("dialog.description.set.diagram.name"), "uml");
    FileSaverDialog chooser = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, project);
    VirtualFileWrapper wrapper = chooser.save(file, "diagram.uml");
    // Cancel gives null; otherwise the chosen path goes through getWrapperWithUmlExtension, and
    // getVirtualFile(true) creates the file if it does not exist yet.
    return wrapper == null ? null : SaveDiagramAction.getWrapperWithUmlExtension(wrapper).getVirtualFile(true);
  }
}
