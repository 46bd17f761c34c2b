/*
 * Tests which dependency edges the Java diagram draws and which relationships
 * UastClassDependencyAnalyzer computes, under six settings toggles. The toggles are the first
 * additional settings group of JavaUmlExtras and are stored in the shared DiagramConfiguration.
 * Each test instance therefore captures their values when it is created and writes them back after
 * the test. edges builds a package diagram with dependencies shown and returns its edge lines.
 * analyze writes one source file into a temporary project and lists the analyzer's results as
 * distinct, sorted strings.
 */
package com.intellij.uml.java.dependency;

import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.settings.DiagramConfigElement;
import com.intellij.diagram.settings.DiagramConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.uml.java.JavaUmlDataModel;
import com.intellij.uml.java.JavaUmlExtras;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UastClassDependencyAnalyzerTest {
  /**
   * Static, so every test works on the same application-wide configuration.
   */
  private static final DiagramConfiguration CONF = DiagramConfiguration.getInstance();
  private static final List<DiagramConfigElement> TOGGLES =
    ApplicationManager.getApplication().getService(JavaUmlExtras.class).getAdditionalDiagramSettings()[0].getElements();
  /**
   * JUnit creates a new instance per test, so this captures the toggle values just before each
   * test.
   */
  private final List<Boolean> mySaved = TOGGLES.stream().map(CONF::isEnabled).toList();
  @TempDir
  Path myDir;

  @AfterEach
  void restore() {
    // Restores exactly the first six toggles, matching what toggles sets.
    for (int i = 0; i < 6; i++) CONF.setEnabled(TOGGLES.get(i), mySaved.get(i));
  }

  /** One-to-one, one-to-many, usages, links in docs, cyclic, new; "1" is on. */
  private static void toggles(String bits) {
    // bits needs at least six characters; any character other than '1' turns its toggle off, so
    // "110100" enables only the first, second and fourth.
    for (int i = 0; i < 6; i++) CONF.setEnabled(TOGGLES.get(i), bits.charAt(i) == '1');
  }

  @SuppressWarnings("unchecked")
  private static String edges(Project project, String pkg, String bits) {
    toggles(bits);
    var builder = DiagramBuilderFactory.getInstance().create(project, (DiagramProvider<Object>)DiagramProvider.findByID("JAVA"),
                                                             JavaPsiFacade.getInstance(project).findPackage(pkg), null);
    ((JavaUmlDataModel)builder.getDataModel()).setShowDependencies(true);
    String dump = builder.dump();
    // Node lines carry short names, so the first line starting with the package and a dot is the
    // first edge line; everything before it is cut, and the package prefix is stripped, turning
    // "com.example.deps.Owner -> com.example.deps.Part" into "Owner -> Part".
    return dump.substring(dump.indexOf("\n" + pkg + ".") + 1).replace(pkg + ".", "");
  }

  @Test
  void dependenciesOfAPackageAreMergedEdgesShownByTheirToggles() {
    Project project = ProjectManager.open(Path.of("example/sample"));
    // The fields Owner holds of Part share one TO_MANY edge, their names listed in the
    // bottom-target label.
    String fields = "Owner -> Part : TO_MANY  [bottom target: spares\n    main]\n";
    // With the cyclic toggle off, no Owner -> Owner edge appears; with all toggles on it does.
    assertEquals("Owner -> Manual : LINK_IN_DOCS\n" + fields, edges(project, "com.example.deps", "110100"));
    // With links in docs off and new on, the Manual edge is replaced by a CREATE edge to Product.
    assertEquals(fields + "Owner -> Product : CREATE\n", edges(project, "com.example.deps", "110011"));
    assertEquals("Owner -> Manual : LINK_IN_DOCS\nOwner -> Owner : DEPENDENCY\n" + fields +
                 "Owner -> Product : CREATE\nOwner -> Tool : DEPENDENCY\n", edges(project, "com.example.deps", "111111"));
  }

  private String analyze(String source, String bits) throws Exception {
    Files.createDirectories(myDir.resolve("src/p"));
    // Each call rewrites A.java and reopens the project, so one test can analyze the same source
    // under several toggle settings.
    Files.writeString(myDir.resolve("src/p/A.java"), "package p;\n" + source);
    Project project = ProjectManager.open(myDir);
    toggles(bits);
    return new UastClassDependencyAnalyzer().compute(JavaPsiFacade.getInstance(project).findClass("p.A", GlobalSearchScope.allScope(project)))
      .stream().map(r -> r.getTarget().getName() + " " + r.getRelationship().getName() +
                         (r.getRelationship().getBottomTargetLabel() == null ? "" : " " + r.getRelationship().getBottomTargetLabel().getText()))
      .distinct().sorted().collect(Collectors.joining(", "));
  }

  @Test
  void fieldsAreToManyThroughCollectionsAndArraysButNotTypeParametersOrInnerClasses() throws Exception {
    String source = """
      class A<T> { T value; Bag<B> bag; Holder<C> holder; C[] cs; java.util.Map<String, A<T>> byName; static class In { B b; } }
      interface Coll<E> extends Iterable<E> {}
      abstract class Bag<E> implements Coll<E> {}
      class Holder<E> {} class B {} class C {}
      """;
    // Trace with one-to-one and one-to-many on: T gives nothing; B in the static class In is not
    // counted for A; Bag<B> gives TO_ONE Bag and TO_MANY B, since Bag is Iterable through Coll;
    // Holder<C> gives only TO_ONE Holder; C[] gives TO_MANY C; the Map field gives TO_ONE Map and
    // TO_MANY String, but not A.
    assertEquals("B TO_MANY bag, Bag TO_ONE bag, C TO_MANY cs, Holder TO_ONE holder, Map TO_ONE byName, String TO_MANY byName",
                 analyze(source, "110000"));
    // With one-to-one off and cyclic on, the TO_ONE results go and the self-reference A TO_MANY
    // byName appears.
    assertEquals("A TO_MANY byName, B TO_MANY bag, C TO_MANY cs, String TO_MANY byName", analyze(source, "010010"));
  }

  @Test
  void usesInCodeLinksInDocsAndNewAreToggledApartAndMerged() throws Exception {
    String source = """
      /** Made with {@link D}, see {@link A}. */
      class A { void f() { new Job() { void run() { D.make(); } }; } }
      interface Job {}
      class D { static void make() {} }
      """;
    // The call inside the anonymous class's body counts for A, new Job() yields both CREATE and
    // DEPENDENCY, and both doc links are listed, including the one to A itself.
    assertEquals("A LINK_IN_DOCS, D DEPENDENCY, D LINK_IN_DOCS, Job CREATE, Job DEPENDENCY", analyze(source, "001111"));
    assertEquals("D LINK_IN_DOCS", analyze(source, "000100"));
    assertEquals("Job CREATE", analyze(source, "000001"));
    // Field toggles alone find nothing here, since A has no fields.
    assertEquals("", analyze(source, "110000"));
    // On the diagram D's DEPENDENCY and LINK_IN_DOCS become one DEPENDENCY edge and Job's two
    // results one CREATE edge; with cyclic off no A -> A edge appears.
    assertEquals("A -> D : DEPENDENCY\nA -> Job : CREATE\n", edges(ProjectManager.open(myDir), "p", "111101"));
  }
}
