/*
 * Tests what the class diagram does around its nodes on the sample project under example/sample.
 * It covers which element a data context, a caret or a directory seeds a diagram with, and how a
 * drawn edge is written into source or refused. It also covers what dropping adds, what the two
 * element lists add, and which nodes are highlighted on selection. The fields open the project and
 * look up the Java provider and its element manager for each test instance. Tests that edit
 * sources first copy the sample into a temporary directory, so the shared sample stays unchanged.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramElementsProvider;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramNodeEditingManager;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.CaretEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.uml.java.providers.PsiClassParents;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** What the class diagram offers around its nodes: seeds, element lists, highlighting. */
class DiagramExtrasTest {
  /**
   * JUnit creates a new instance for each test by default, so each test opens the project afresh.
   */
  private final Project myProject = ProjectManager.open(Path.of("example/sample"));
  @SuppressWarnings("unchecked")
  private final DiagramProvider<PsiElement> myProvider = (DiagramProvider<PsiElement>)DiagramProvider.findByID(JavaUmlProvider.ID);
  /**
   * The cast assumes the provider's element manager is a JavaUmlElementManager, whose seed-finding
   * methods the tests call directly.
   */
  private final JavaUmlElementManager myManager = (JavaUmlElementManager)myProvider.getElementManager();

  /**
   * The name is relative to com.example, so "shapes.Circle" looks up com.example.shapes.Circle in
   * all scopes.
   */
  private PsiClass find(String name) {
    return JavaPsiFacade.getInstance(myProject).findClass("com.example." + name, GlobalSearchScope.allScope(myProject));
  }

  /**
   * Takes nodes or plain classes. A node is replaced by its identifying element, which must be a
   * PsiClass. The simple names come back sorted, so assertions don't depend on node order.
   */
  private static List<String> names(Collection<?> elements) {
    return elements.stream().map(it -> it instanceof DiagramNode<?> node ? node.getIdentifyingElement() : it)
      .map(it -> ((PsiClass)it).getName()).sorted().toList();
  }

  @Test
  void directoryAndSelectionSeedDiagrams() {
    // This is the directory that holds Circle.java. Given as the PSI element of the context, it
    // must seed with the package com.example.shapes, not with the directory.
    PsiElement directory = PsiManager.getInstance(myProject).findDirectory(find("shapes.Circle").getContainingFile().getVirtualFile().getParent());
    assertSame(JavaPsiFacade.getInstance(myProject).findPackage("com.example.shapes"),
               myManager.findInDataContext(DataContext.of(Map.of(CommonDataKeys.PSI_ELEMENT, directory, CommonDataKeys.PROJECT, myProject))));
    // An array of selected classes seeds with all of them; sorted by name, they are Canvas and
    // Circle.
    assertEquals(List.of("Canvas", "Circle"), names(myManager.findElementsInDataContext(DataContext.of(Map.of(
      PlatformCoreDataKeys.PSI_ELEMENT_ARRAY, new PsiElement[]{find("shapes.Circle"), find("shapes.Canvas")}, CommonDataKeys.PROJECT, myProject)))));
  }

  @Test
  void caretSeedsTheClassAroundItOrTheTypeItNames() throws IOException {
    PsiClass canvas = find("shapes.Canvas");
    VirtualFile file = canvas.getContainingFile().getVirtualFile();
    String text = file.contentsToString();
    // Two caret offsets in Canvas's text. The first lies inside a call in a method body and yields
    // the enclosing class Canvas. The second lies on the type argument Shape and yields the class
    // Shape.
    for (int offset : List.of(text.indexOf("shapes.clear()"), text.indexOf("Shape>"))) {
      assertEquals(offset == text.indexOf("Shape>") ? find("shapes.Shape") : canvas,
                   myManager.findInDataContext(DataContext.of(Map.of(CommonDataKeys.EDITOR, new CaretEditor(file, offset), CommonDataKeys.PROJECT, myProject))));
    }
  }

  @Test
  void drawnEdgeIsWrittenIntoItsSourceClassButNotFromALibraryClassNorWhereTheSourceWouldNotCompile(@TempDir Path dir) throws IOException {
    // Files.walk lists each directory before its contents, so copying in that order creates each
    // folder before any file in it is copied.
    Path sample = Path.of("example/sample");
    try (var files = Files.walk(sample)) {
      for (Path f : files.toList()) Files.copy(f, dir.resolve(sample.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    Files.createDirectories(dir.resolve("src/farm/tools"));
    // This interface lives in another package, so the later edge from Silo must write it into the
    // implements list by its qualified name.
    Files.writeString(dir.resolve("src/farm/tools/Wrench.java"), "package farm.tools; public interface Wrench {}");
    // Each declaration becomes its own file in package farm, named by its second word with "()"
    // removed; for example, "record Bale()" becomes Bale.java.
    for (String decl : List.of("interface Grower", "class Barn", "class Shed extends Barn", "class Silo implements Grower", "class Cart", "record Bale()", "enum Kind")) {
      Files.writeString(dir.resolve("src/farm/" + decl.split(" ")[1].replace("()", "") + ".java"), "package farm;\n\n" + decl + " {\n}\n");
    }
    Project project = ProjectManager.open(dir);
    DiagramBuilder farm = DiagramBuilderFactory.getInstance().create(project, myProvider, JavaPsiFacade.getInstance(project).findPackage("farm"), null);
    JavaUmlDataModel farmModel = (JavaUmlDataModel)farm.getDataModel();
    // Returns the node whose class has the given qualified name. If the class is not shown yet, it
    // is added to the model, so targets such as java.lang.String get nodes too.
    Function<String, DiagramNode<PsiElement>> node = name -> farmModel.getNodes().stream()
      .filter(it -> ((PsiClass)it.getIdentifyingElement()).getQualifiedName().equals(name)).findFirst()
      .orElseGet(() -> farmModel.addElement(JavaPsiFacade.getInstance(project).findClass(name, GlobalSearchScope.allScope(project))));
    // Each entry names a source and a target whose edge must be refused, with the source file left
    // unchanged. The entries are a second superclass for Shed, a repeated interface for Silo, the
    // final String, a record and an enum extending a class, an edge from Barn to itself, and an
    // edge from Barn to its subclass Shed.
    for (String drawn : List.of("Shed Silo", "Silo Grower", "Cart java.lang.String", "Bale Barn", "Kind Barn", "Barn Barn", "Barn Shed")) {
      String[] ends = drawn.split(" ");
      Path source = dir.resolve("src/farm/" + ends[0] + ".java");
      String text = Files.readString(source);
      // A target that contains a dot is taken as a full name; any other target gets the prefix
      // "farm.".
      assertNull(farm.createEdge(node.apply("farm." + ends[0]), node.apply(ends[1].contains(".") ? ends[1] : "farm." + ends[1])), drawn);
      assertEquals(text, Files.readString(source));
    }
    // Grower still has exactly one incoming edge, so the refused duplicate from Silo added none.
    assertEquals(1, farmModel.getEdges().stream().filter(it -> it.getTarget().equals(node.apply("farm.Grower"))).count());
    // Each accepted interface is appended to Silo's existing implements list under its fully
    // qualified name, as the assertion on Silo.java below shows.
    assertEquals("REALIZATION", farm.createEdge(node.apply("farm.Silo"), node.apply("farm.tools.Wrench")).getRelationship().getName());
    assertEquals("REALIZATION", farm.createEdge(node.apply("farm.Silo"), node.apply("java.lang.Runnable")).getRelationship().getName());
    assertTrue(Files.readString(dir.resolve("src/farm/Silo.java")).contains("class Silo implements Grower, farm.tools.Wrench, java.lang.Runnable {"));

    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(project, myProvider, JavaPsiFacade.getInstance(project).findPackage("com.example.shapes"), null);
    JavaUmlDataModel model = (JavaUmlDataModel)builder.getDataModel();
    // Object is a library class, so an edge drawn from it to the project's Measurable must be
    // refused.
    DiagramNode<PsiElement> object = model.addElement(JavaPsiFacade.getInstance(project).findClass("java.lang.Object", GlobalSearchScope.allScope(project)));
    DiagramNode<PsiElement> measurable = model.getNodes().stream().filter(it -> names(List.of(it)).equals(List.of("Measurable"))).findFirst().orElseThrow();
    assertNull(builder.createEdge(object, measurable));

    // A record can still implement an interface; the clause goes after its component list.
    DiagramNode<PsiElement> point = model.getNodes().stream().filter(it -> names(List.of(it)).equals(List.of("Point"))).findFirst().orElseThrow();
    assertEquals("REALIZATION", builder.createEdge(point, measurable).getRelationship().getName());
    assertTrue(Files.readString(dir.resolve("src/com/example/shapes/Point.java")).contains("record Point(int x, int y) implements Measurable {"));
  }

  @Test
  void droppedConstructorAndFileAddTheirClassesAndTheEditedValueIsNavigable() {
    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(myProject, myProvider, find("shapes.Point"), null);
    // Dropping a constructor adds its class Circle, and Circle's nested Builder is added with it.
    builder.drop(find("shapes.Circle").getConstructors()[0]);
    assertEquals(List.of("Builder", "Circle", "Point"), names(builder.getDataModel().getNodes()));
    // Dropping a file adds the class it declares, here Color.
    builder.drop(find("shapes.Color").getContainingFile());
    assertEquals(List.of("Builder", "Circle", "Color", "Point"), names(builder.getDataModel().getNodes()));

    List<Object> navigatable = new ArrayList<>();
    // The edited value is global state, so it is cleared right after the snapshot, before the
    // assertion that could fail.
    DiagramNodeEditingManager.getInstance().setCurrentValue(find("shapes.Circle"));
    // Collects every lazily supplied value. With Circle set as the edited value, Circle is the
    // only value the snapshot supplies.
    myProvider.getExtras().uiDataSnapshot(new DataSink() {
      @Override
      public <T> void lazy(DataKey<T> key, Supplier<? extends T> data) {
        navigatable.add(data.get());
      }
    }, List.of(), builder);
    DiagramNodeEditingManager.getInstance().setCurrentValue(null);
    assertEquals(List.of(find("shapes.Circle")), navigatable);
  }

  @Test
  void showParentsAndImplementationsAddTheListedClasses() {
    // The test relies on the order of the lists: the first adds a node's implementations and the
    // second its supertypes.
    DiagramElementsProvider<PsiElement>[] lists = myProvider.getExtras().getElementsProviders();
    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(myProject, myProvider, find("shapes.Shape"), null);
    // Seeded with Shape, the first list adds AbstractShape and Circle, and Circle's nested Builder
    // comes with them.
    builder.addElementsOf(lists[0], builder.getDataModel().getNodes().iterator().next());
    assertEquals(List.of("AbstractShape", "Builder", "Circle", "Shape"), names(builder.getDataModel().getNodes()));

    builder = DiagramBuilderFactory.getInstance().create(myProject, myProvider, find("shapes.Circle"), null);
    // Seeded with Circle, the second list adds AbstractShape, Shape and Measurable.
    builder.addElementsOf(lists[1], builder.getDataModel().getNodes().iterator().next());
    assertEquals(List.of("AbstractShape", "Builder", "Circle", "Measurable", "Shape"), names(builder.getDataModel().getNodes()));
  }

  @Test
  void selectingAClassHighlightsItsPackageMates() {
    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(myProject, myProvider, find("shapes.Circle"), null);
    ((JavaUmlDataModel)builder.getDataModel()).addElement(find("shapes.Point"));
    ((JavaUmlDataModel)builder.getDataModel()).addElement(find("util.Pair"));
    List<DiagramNode<?>> nodes = List.copyOf(builder.getDataModel().getNodes());
    DiagramNode<?> circle = nodes.stream().filter(it -> names(List.of(it)).equals(List.of("Circle"))).findFirst().orElseThrow();
    builder.setSelectedNodes(List.of(circle));
    // The highlighted nodes include the selected Circle itself along with Builder and Point from
    // the same package. Pair, from com.example.util, is left out.
    assertEquals(List.of("Builder", "Circle", "Point"), names(builder.getHighlightedNodes()));
  }

  @Test
  void directoryOfAPackageSpreadOverTwoFoldersSeedsItselfWithItsSubPackages(@TempDir Path dir) throws IOException {
    // Package p is split over two source roots, one and two, with one class in each; the .iml file
    // written next declares both roots as source folders.
    for (String root : List.of("one", "two")) {
      Files.createDirectories(dir.resolve(root + "/p"));
      Files.writeString(dir.resolve(root + "/p/" + root.toUpperCase() + ".java"), "package p; class " + root.toUpperCase() + " {}");
    }
    Files.writeString(dir.resolve("m.iml"), """
      <module type="JAVA_MODULE"><component name="NewModuleRootManager"><content url="file://$MODULE_DIR$">
      <sourceFolder url="file://$MODULE_DIR$/one"/><sourceFolder url="file://$MODULE_DIR$/two"/></content></component></module>""");
    // Sub-package p.q exists only under the root one. p.k has a folder in both roots, but only the
    // one under two holds a file, and that file is Kotlin.
    Files.createDirectories(dir.resolve("one/p/q"));
    Files.writeString(dir.resolve("one/p/q/Q.java"), "package p.q; class Q {}");
    Files.createDirectories(dir.resolve("one/p/k"));
    Files.createDirectories(dir.resolve("two/p/k"));
    Files.writeString(dir.resolve("two/p/k/K.kt"), "package p.k\n\nclass K\n");
    Project project = ProjectManager.open(dir);
    PsiDirectory one = PsiManager.getInstance(project).findDirectory(project.getBaseDir().findChild("one").findChild("p"));
    // A package directory seeds as the directory itself, not its package. The same holds for a
    // directory that holds only Kotlin sources.
    assertSame(one, JavaUmlElementManager.tryInterpretAsSeed(one, project));
    PsiDirectory kotlinOnly = PsiManager.getInstance(project).findDirectory(project.getBaseDir().findChild("two").findChild("p").findChild("k"));
    assertSame(kotlinOnly, JavaUmlElementManager.tryInterpretAsSeed(kotlinOnly, project));
    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(project, myProvider, one, null);
    // Seeding with one/p shows ONE and the sub-package p.q. It does not show TWO from the other
    // root, nor p.k, whose folder under one is empty.
    assertEquals(List.of("p.ONE", "p.q"), builder.getDataModel().getNodes().stream()
      .map(it -> myProvider.getVfsResolver().getQualifiedName((PsiElement)((DiagramNode<?>)it).getIdentifyingElement())).sorted().toList());
  }

  @Test
  void seedsHighlightingAndSupersFollowTheirRules() {
    PsiClass circle = find("shapes.Circle");
    // A constructor seeds with its class. Here the second method seeds with nothing, a file seeds
    // with itself, and null gives null.
    assertSame(circle, JavaUmlElementManager.tryInterpretAsSeed(circle.getConstructors()[0], myProject));
    assertNull(JavaUmlElementManager.tryInterpretAsSeed(circle.getMethods()[1], myProject));
    assertSame(circle.getContainingFile(), JavaUmlElementManager.tryInterpretAsSeed(circle.getContainingFile(), myProject));
    assertNull(JavaUmlElementManager.tryInterpretAsSeed(null, myProject));
    // A selection of Circle together with its own constructor seeds nothing; the result is an
    // empty collection, not null.
    assertEquals(List.of(), List.copyOf(myManager.findElementsInDataContext(DataContext.of(Map.of(
      PlatformCoreDataKeys.PSI_ELEMENT_ARRAY, new PsiElement[]{circle, circle.getConstructors()[0]}, CommonDataKeys.PROJECT, myProject)))));

    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(myProject, myProvider, find("shapes.Circle"), null);
    List<DiagramNode<?>> nodes = List.copyOf(builder.getDataModel().getNodes());
    builder.setSelectedNodes(nodes);
    assertEquals(List.of(), builder.getHighlightedNodes());
    builder.setSelectedNodes(nodes.subList(0, 1));
    assertEquals(List.of(), builder.getHighlightedNodes());

    // For an enum, the supers listed are Comparable and Serializable; for a record, the only super
    // is Record.
    assertEquals(List.of("Comparable", "Serializable"), names(PsiClassParents.getSupers(find("shapes.Color"))));
    assertEquals(List.of("Record"), names(PsiClassParents.getSupers(find("shapes.Point"))));
  }
}
