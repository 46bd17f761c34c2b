/*
 * Tests how the Java VFS resolver maps between elements and the strings a saved diagram stores, on
 * a small project written to a temporary directory. openProject creates class A with an inner
 * class in package a, class B in package a.b, and a class named b in package a. The name a.b
 * therefore names both a class and a package.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.uml.UmlFileEditorImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

class JavaUmlVfsResolverTest {
  @TempDir Path myDir;

  @SuppressWarnings("unchecked")
  private final DiagramProvider<PsiElement> myProvider = (DiagramProvider<PsiElement>)DiagramProvider.findByID(JavaUmlProvider.ID);

  private Project openProject() throws IOException {
    Files.createDirectories(myDir.resolve("src/a/b"));
    Files.writeString(myDir.resolve("src/a/A.java"), "package a; public class A { class Inner {} }");
    Files.writeString(myDir.resolve("src/a/b/B.java"), "package a.b; public class B {}");
    // Class a.b has the same qualified name as package a.b, which makes the resolver's choice
    // between the two observable.
    Files.writeString(myDir.resolve("src/a/b.java"), "package a; class b {}");
    return ProjectManager.open(myDir);
  }

  /**
   * Names are the string forms of the identifying elements, sorted so that two diagrams with the
   * same nodes compare equal in any order.
   */
  private static List<String> names(DiagramBuilder builder) {
    return builder.getDataModel().getNodes().stream().map(it -> String.valueOf(((DiagramNode<?>)it).getIdentifyingElement())).sorted().toList();
  }

  @Test
  void savedDiagramOpensAgainWithTheSameNodes() throws IOException {
    Project project = openProject();
    VirtualFile saved = project.getBaseDir().findChild("src").findChild("a").findChild("A.java");
    // The seeds are a class name, a package name, a file path and a directory path. Each round
    // adds B, saves the state to a .uml file named after the seed's hash, and appends a node line
    // for a class that does not exist.
    for (String seed : List.of("a.A", "a", saved.getPath(), saved.getParent().getPath())) {
      DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(project, myProvider, myProvider.getVfsResolver().resolveInitElementByFQN(seed, project), null);
      ((JavaUmlDataModel)builder.getDataModel()).addElement(myProvider.getVfsResolver().resolveElementByFQN("a.b.B", project));
      Path uml = Files.createFile(myDir.resolve(seed.hashCode() + ".uml"));
      VirtualFile file = project.getBaseDir().findChild(uml.getFileName().toString());
      DiagramState.of(builder).saveTo(file, project);
      // The stale node a.Gone must be skipped on reopening, so the reopened diagram has exactly
      // the saved nodes.
      Files.writeString(uml, Files.readString(uml) + "node=a.Gone\n");

      UmlFileEditorImpl editor = (UmlFileEditorImpl)FileEditorManager.getInstance(project).openFile(file, true)[0];
      assertEquals(names(builder), names(editor.getModelBuilder()), seed);
    }
  }

  @Test
  void resolverReadsPathsAndDottedNamesClassesFirst() throws IOException {
    Project project = openProject();
    JavaUmlVfsResolver resolver = new JavaUmlVfsResolver();
    // a.b resolves to the class, not the package, so a class is preferred over a package of the
    // same name.
    PsiClass classB = (PsiClass)resolver.resolveElementByFQN("a.b", project);
    assertEquals("a.b", classB.getQualifiedName());
    assertInstanceOf(PsiPackage.class, resolver.resolveElementByFQN("a", project));
    // The qualified name the resolver gives a file must resolve back to that same file, here
    // b.java.
    PsiFile file = (PsiFile)resolver.resolveElementByFQN(resolver.getQualifiedName(classB.getContainingFile()), project);
    assertEquals("b.java", file.getName());
    assertInstanceOf(PsiDirectory.class, resolver.resolveElementByFQN(myDir.resolve("src/a").toString(), project));
    assertEquals("a.A.Inner", resolver.getQualifiedName(resolver.resolveElementByFQN("a.A.Inner", project)));
    // An empty seed resolves to null, and so does the name of a class that does not exist.
    assertNull(resolver.resolveInitElementByFQN("", project));
    assertNull(resolver.resolveElementByFQN("a.Gone", project));
  }
}
