/*
 * Tests the action registered as "Uml.NewJavaDiagram" on a one-class project in a temporary
 * directory. It checks that the action is enabled when the context gives a module and an IDE view.
 * It then checks the .uml file named from the queued answer, that the file opens in an editor with
 * dependencies shown, and that undo removes it. Keys are then taken out of the data map one at a
 * time to check that update hides the action without them.
 */
package com.intellij.uml.java.actions;

import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.command.undo.UndoManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.UserAnswers;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.uml.UmlFileEditorImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NewJavaDiagramTest {
  @TempDir Path myDir;

  @AfterEach
  void clearAnswers() {
    // Queued answers are static; clearing them stops leftovers from reaching other tests.
    UserAnswers.clear();
  }

  @Test
  void newDiagramIsSavedAndOpenedWithDependenciesAndCanBeUndone() throws IOException {
    Files.createDirectories(myDir.resolve("src/a"));
    // One class under src gives the project some source.
    Files.writeString(myDir.resolve("src/a/A.java"), "package a; public class A {}");
    Project project = ProjectManager.open(myDir);
    AnAction action = ActionManager.getInstance().getAction("Uml.NewJavaDiagram");
    PsiDirectory src = PsiManager.getInstance(project).findDirectory(project.getBaseDir().findChild("src"));
    // Copied into a HashMap because Map.of is immutable and the test later removes and re-adds
    // keys.
    Map<DataKey<?>, Object> data = new HashMap<>(Map.of(CommonDataKeys.PROJECT, project, CommonDataKeys.VIRTUAL_FILE, project.getBaseDir(),
                                                        LangDataKeys.IDE_VIEW, (IdeView)() -> new PsiDirectory[]{src},
                                                        LangDataKeys.MODULE, ModuleManager.getInstance(project).getModules()[0]));
    AnActionEvent event = new AnActionEvent(DataContext.of(data), null, "");
    action.update(event);
    assertTrue(event.getPresentation().isEnabledAndVisible());

    // Only the base name is given; the file below gets the .uml extension.
    UserAnswers.add("classes");
    action.actionPerformed(event);
    // The file lands in the project base directory, the one passed as VIRTUAL_FILE, not in the IDE
    // view's src.
    VirtualFile file = project.getBaseDir().findChild("classes.uml");
    // The diagram is saved with the JAVA provider and an empty seed.
    assertEquals("provider=JAVA\nseed=\n", file.contentsToString());
    UmlFileEditorImpl editor = (UmlFileEditorImpl)FileEditorManager.getInstance(project).getOpenEditors().get(0);
    assertTrue(editor.getModelBuilder().getDataModel().isShowDependencies());

    // A second run with no name queued, then undo, still leaves the first file valid and exactly
    // one .uml file.
    action.actionPerformed(event);
    UndoManager.getInstance(project).undo();
    assertTrue(file.isValid());
    try (var files = Files.list(myDir)) {
      assertEquals(1, files.filter(it -> it.toString().endsWith(".uml")).count());
    }

    // A name that already ends in .uml gets no second extension; OK answers a further dialog the
    // action shows.
    UserAnswers.add("more.uml", Messages.OK);
    action.actionPerformed(event);
    assertTrue(Files.exists(myDir.resolve("more.uml")));
    UndoManager.getInstance(project).undo();
    // Undo deletes the created file from disk.
    assertFalse(Files.exists(myDir.resolve("more.uml")));

    data.remove(LangDataKeys.MODULE);
    action.update(event);
    // Without a module the action is hidden or disabled.
    assertFalse(event.getPresentation().isEnabledAndVisible());
    data.put(LangDataKeys.MODULE, ModuleManager.getInstance(project).getModules()[0]);
    data.remove(LangDataKeys.IDE_VIEW);
    action.update(event);
    // With the module back but no IDE view, it is still hidden or disabled.
    assertFalse(event.getPresentation().isEnabledAndVisible());
  }
}
