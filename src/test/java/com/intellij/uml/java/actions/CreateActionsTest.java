/*
 * Tests the diagram's create actions for classes, fields, methods and enum constants against a
 * fresh copy of the sample project. Each test builds a diagram seeded with a class and queues
 * scripted dialog answers in UserAnswers. It then drives an action the way the host does: prepare,
 * execute the returned edit, then update. Finally it checks the written sources, the diagram dump
 * or the shown messages. UserAnswers and Messages hold static state, so setup records the message
 * count and teardown clears answers and trims messages back to that count.
 */
package com.intellij.uml.java.actions;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.UserAnswers;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.uml.java.JavaUmlCategoryManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.intellij.openapi.ui.UserAnswers.fillIn;
import static org.junit.jupiter.api.Assertions.*;

class CreateActionsTest {
  /**
   * One event with an empty data context serves every execute call, so the target and diagram
   * reach the actions only through prepare's arguments and the builder.
   */
  private static final AnActionEvent EVENT = AnActionEvent.createFromDataContext("diagram", null, DataContext.EMPTY_CONTEXT);
  /**
   * JUnit gives each test a new empty directory, so files written by one test never reach the
   * next.
   */
  @TempDir Path dir;
  private Project project;
  private DiagramProvider<PsiElement> provider;
  /**
   * Count of messages shown before this test began; teardown removes only those added after it.
   */
  private int shown;

  @BeforeEach
  @SuppressWarnings("unchecked")
  void openCopyOfSample() throws IOException {
    Path sample = Path.of("example/sample");
    try (Stream<Path> files = Files.walk(sample)) {
      // Files.walk lists each directory before its contents, so copying a directory first creates
      // it empty for its files; the sample root maps to dir itself, which is empty, so
      // REPLACE_EXISTING lets that first copy succeed.
      for (Path f : files.toList()) Files.copy(f, dir.resolve(sample.relativize(f).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
    // The copy is opened, not example/sample, so edits made by the tests never touch the sample.
    project = ProjectManager.open(dir);
    // Unchecked cast: the provider found under "JAVA" is used here with PsiElement nodes.
    provider = (DiagramProvider<PsiElement>)DiagramProvider.findByID("JAVA");
    shown = Messages.getShownMessages().size();
  }

  @AfterEach
  void leaveStaticStateAsFound() {
    UserAnswers.clear();
    // Clearing the subList view removes from the shared list only the messages appended during
    // this test.
    Messages.getShownMessages().subList(shown, Messages.getShownMessages().size()).clear();
  }

  private PsiClass find(String name) {
    // Short names are looked up in com.example.shapes only, across the whole project scope.
    return JavaPsiFacade.getInstance(project).findClass("com.example.shapes." + name, GlobalSearchScope.allScope(project));
  }

  private DiagramBuilder diagramOf(String name) {
    return DiagramBuilderFactory.getInstance().create(project, provider, find(name), null);
  }

  /**
   * Searches the provider's class-level create actions, then its member-level ones, and returns
   * the first of the requested type; if none matches, orElseThrow throws and fails the test.
   */
  private <T> T action(Class<T> kind) {
    return Stream.of(provider.getCreateNewActions(), provider.getCreateNewNodeElementActions()).flatMap(Arrays::stream)
      .filter(kind::isInstance).map(kind::cast).findFirst().orElseThrow();
  }

  /** As the host does: prepare, execute what was prepared, refresh the diagram. */
  private void run(Class<? extends NewJavaClassElement> kind, String target, DiagramBuilder builder) {
    // prepare shows the dialogs and returns the edit to apply; when it returns null, only the
    // refresh below runs.
    Runnable edit = action(kind).prepare(find(target), builder);
    if (edit != null) action(kind).execute(builder, edit, EVENT);
    builder.update();
  }

  private void newClass(String seed, DiagramBuilder builder) {
    // Same prepare–execute–update sequence as run, for NewJavaClass, which run's type bound does
    // not accept.
    Runnable edit = action(NewJavaClass.class).prepare(find(seed), builder);
    if (edit != null) action(NewJavaClass.class).execute(builder, edit, EVENT);
    builder.update();
  }

  private String sources() throws IOException {
    StringBuilder all = new StringBuilder();
    try (Stream<Path> files = Files.walk(dir)) {
      // Appends each regular file's path and contents in sorted order, so any added, removed or
      // edited file changes the string; tests compare it before and after to prove nothing was
      // written.
      for (Path f : files.filter(Files::isRegularFile).sorted().toList()) all.append(f).append(Files.readString(f));
    }
    return all.toString();
  }

  @Test
  void newClassAndMembersAreWrittenToTheSourceAndShown() throws IOException {
    DiagramBuilder builder = diagramOf("Color");
    // Answers are consumed in order: the new class name, then the field dialog's Name and Type,
    // then the new constant's name.
    UserAnswers.add("Triangle", fillIn(Map.of("Name:", "side", "Type:", "double")), "YELLOW");
    newClass("Color", builder);
    run(NewJavaField.class, "Triangle", builder);
    run(NewEnumConstant.class, "Color", builder);
    // The new class gets a file of its own beside the seed class, holding only the field.
    assertEquals("package com.example.shapes;\n\npublic class Triangle {\n  private double side;\n}\n",
                 Files.readString(dir.resolve("src/com/example/shapes/Triangle.java")));
    assertTrue(Files.readString(dir.resolve("src/com/example/shapes/Color.java")).contains("RED, GREEN, BLUE, YELLOW\n}"));
    // Triangle() is listed although the written source has no constructor, and both files' changes
    // show after the updates.
    assertEquals("""
      == Java Classes ==
      Color  <<enumeration>>
        + RED
        + GREEN
        + BLUE
        + YELLOW
        - Color()
      Triangle
        - side : double
        + Triangle()
      """, builder.dump());
  }

  @Test
  void memberActionsAreEnabledOnClassesAndConstantsOnEnumsOnly() {
    assertTrue(action(NewJavaField.class).isEnabledOn(find("Canvas")));
    // The field action is refused on a field of the class and on a package.
    assertFalse(action(NewJavaField.class).isEnabledOn(find("Canvas").getFields()[0]));
    assertFalse(action(NewJavaField.class).isEnabledOn(JavaPsiFacade.getInstance(project).findPackage("com.example.shapes")));
    assertTrue(action(NewEnumConstant.class).isEnabledOn(find("Color")));
    // Constants can be added to an enum but not to a plain class.
    assertFalse(action(NewEnumConstant.class).isEnabledOn(find("Canvas")));
  }

  @Test
  void cancelEmptyOrBadNamesAndTextsThatDoNotParseWriteNothing() throws IOException {
    DiagramBuilder builder = diagramOf("Canvas");
    String before = sources();
    // Three answers for four runs: an empty name, a name starting with a digit, a name clashing
    // with Canvas, then one run with nothing queued; the final comparison shows that none of them
    // writes.
    UserAnswers.add("", "1st", "Canvas");
    for (int i = 0; i < 4; i++) newClass("Canvas", builder);
    // An empty field name, a type that does not parse, then a cancel.
    UserAnswers.add(fillIn(Map.of("Name:", "", "Type:", "int")), fillIn(Map.of("Name:", "x", "Type:", "List<")), "Cancel");
    for (int i = 0; i < 3; i++) run(NewJavaField.class, "Canvas", builder);
    // A return type that does not parse for the method, then a constant name with a space for
    // Color.
    UserAnswers.add(fillIn(Map.of("Name:", "m", "Return type:", "Map<")), "A B");
    run(NewJavaMethod.class, "Canvas", builder);
    run(NewEnumConstant.class, "Color", builder);
    // With Canvas.java read-only on disk, the next field run ends in the error message checked
    // below instead of a write.
    Files.setPosixFilePermissions(dir.resolve("src/com/example/shapes/Canvas.java"), PosixFilePermissions.fromString("r--r--r--"));
    run(NewJavaField.class, "Canvas", builder);
    assertEquals(before, sources());
    // Only the last shown message is compared.
    assertEquals(List.of("Error: Class Canvas is read-only"), Messages.getShownMessages().subList(Messages.getShownMessages().size() - 1, Messages.getShownMessages().size()));
  }

  @Test
  void hiddenCategoryOfTheNewMemberIsSwitchedOn() {
    DiagramBuilder builder = diagramOf("Point");
    DiagramNodeContentManager categories = builder.getDataModel().getNodeContentManager();
    // Methods are hidden before adding one, so the check below shows the action turns the category
    // back on.
    categories.setCategoryEnabled(JavaUmlCategoryManager.METHODS, false);
    UserAnswers.add(fillIn(Map.of("Name:", "move")));
    run(NewJavaMethod.class, "Point", builder);
    assertTrue(categories.isCategoryEnabled(JavaUmlCategoryManager.METHODS));
    // The new method has no parameters and a void return, and is listed after the constructor.
    assertTrue(builder.dump().endsWith("+ Point(int, int)\n  + move() : void\n"));
  }
}
