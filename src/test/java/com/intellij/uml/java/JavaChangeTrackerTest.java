/*
 * Tests the Java changes provider by comparing two texts of the same Board.java and turning what
 * its tracker reports into sorted lines. Each changed class appears with its status. Each changed
 * member the class contains appears after a #, with its presentable name and type. Each
 * relationship appears in its own string form. Sorting the lines and removing the
 * com.example.shapes prefix make the expected text independent of the order of the report.
 */
package com.intellij.uml.java;

import com.intellij.diagram.ChangeTracker;
import com.intellij.diagram.DiagramChangesProvider;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vcs.changes.PsiChangeTracker;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.javac.FolderProject;
import com.intellij.psi.util.PsiFilter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class JavaChangeTrackerTest {
  private final FolderProject project = (FolderProject)ProjectManager.open(Path.of("example/sample"));
  /**
   * Takes the first registered provider; the first test checks that it is JavaUmlChangesProvider.
   */
  private final DiagramChangesProvider provider = DiagramChangesProvider.getProviders().get(0);

  /** The host's change view as sorted lines: classes, their changed members (after #), edges. */
  @SuppressWarnings("unchecked")
  private String report(String before, String after) {
    Path path = Path.of("example/sample/src/com/example/shapes/Board.java");
    // Both texts are parsed at the same path, so the tracker compares them as one file before and
    // after.
    PsiFile was = project.fileFromText(path, before), now = project.fileFromText(path, after);
    var tracker = (ChangeTracker<PsiClass, PsiNamedElement, ?>)provider.createTracker(project, was, now);
    List<String> lines = new ArrayList<>();
    tracker.getNodeElements().forEach((c, status) -> {
      lines.add(c.getQualifiedName() + " " + status);
      for (PsiFilter<PsiNamedElement> filter : tracker.getNodeContentFilters()) {
        // Members are found by diffing the whole new file against the old one for each filter. A
        // member is kept only when the tracker says the current class contains it, so Square's
        // area() is not listed under Board.
        PsiChangeTracker.getElementsChanged(now, was, filter).forEach((m, s) -> {
          if (tracker.isContainerFor(c, m)) lines.add(c.getQualifiedName() + "#" + tracker.getPresentableName(m) + " : " + tracker.getType(m) + " " + s);
        });
      }
    });
    for (ChangeTracker.RelationshipInfo r : tracker.getRelationships()) lines.add(r.toString());
    return String.join("\n", lines.stream().sorted().toList()).replace("com.example.shapes.", "");
  }

  @Test
  void changesOfAJavaFileAreReportedAsClassesMembersAndEdges() {
    assertInstanceOf(JavaUmlChangesProvider.class, provider);
    assertTrue(provider.accept(JavaFileType.INSTANCE, "Board.java"));
    assertFalse(provider.accept(FileTypeManager.getInstance().getFileTypeByExtension("txt"), "notes.txt"));
    String before = """
      package com.example.shapes;
      public class Board {
        private int width;
        public void draw(Shape s) {}
        public static class Cell<T> { int x; }
      }
      class Old implements Measurable {
        public double size() { return 0; }
      }
      """;
    String after = """
      package com.example.shapes;
      public class Board {
        private long width;
        private int height;
        public static class Cell<T> { int x; }
      }
      class Square extends AbstractShape implements Shape {
        public double area() { return 1; }
      }
      """;
    // The Board.Cell line is a relationship, not a class. Its INNER edge to Board is reported as
    // NOT_CHANGED, while the class itself, identical in both texts, gets no line. The field width
    // is MODIFIED because its type changed from int to long.
    assertEquals("""
      Board MODIFIED
      Board#draw(Shape) : void DELETED
      Board#height : int ADDED
      Board#width : long MODIFIED
      Board.Cell INNER Board NOT_CHANGED
      Old DELETED
      Old IMPLEMENTS Measurable DELETED
      Old#size() : double DELETED
      Square ADDED
      Square EXTENDS AbstractShape ADDED
      Square IMPLEMENTS Shape ADDED
      Square#area() : double ADDED""", report(before, after));
  }

  @Test
  void anonymousClassesAreLeftOutAnInterfaceExtendsAndAnUnchangedReferenceIsNoChange() {
    String before = """
      package com.example.shapes;
      class Board {
        void m() { new Runnable() { public void run() {} }; }
      }
      interface Grid extends Shape {}
      """;
    String after = """
      package com.example.shapes;
      class Board implements Runnable {
        public void run() {}
        void m() { new Object() { int f; }; }
      }
      interface Grid extends Shape, Measurable {}
      """;
    // The anonymous classes produce no lines; swapping one for another only marks m() as MODIFIED.
    // Grid EXTENDS Shape is in both texts, so it produces no line. Runnable stays qualified
    // because only the com.example.shapes prefix is removed.
    assertEquals("""
      Board IMPLEMENTS java.lang.Runnable ADDED
      Board MODIFIED
      Board#m() : void MODIFIED
      Board#run() : void ADDED
      Grid EXTENDS Measurable ADDED
      Grid MODIFIED""", report(before, after));
  }
}
