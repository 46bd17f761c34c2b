/*
 * Tests how the items of the sample's Canvas node are filtered by category and visibility level
 * and sorted by the available orderings. The fields build one diagram seeded with Canvas for each
 * test instance, together with its content manager. After each test, the visibility level is set
 * back to PRIVATE, the widest level, before the next test runs.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramItemOrdering;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Categories, visibility levels and orderings of a node's items, on the sample's Canvas. */
class NodeItemsTest {
  private final Project myProject = ProjectManager.open(Path.of("example/sample"));
  private final PsiClass myCanvas = JavaPsiFacade.getInstance(myProject).findClass("com.example.shapes.Canvas", GlobalSearchScope.allScope(myProject));
  @SuppressWarnings("unchecked")
  private final DiagramBuilder myBuilder =
    DiagramBuilderFactory.getInstance().create(myProject, (DiagramProvider<PsiElement>)DiagramProvider.findByID(JavaUmlProvider.ID), myCanvas, null);
  private final DiagramNodeContentManager myContent = myBuilder.getDataModel().getNodeContentManager();

  @AfterEach
  void restoreSharedVisibility() {
    myBuilder.getVisibilityManager().setCurrentVisibilityLevel(JavaUmlVisibilityManager.PRIVATE);
  }

  @Test
  void itemsAreFilteredByCategoryAndVisibilityAndOrdered() {
    myContent.setCategoryEnabled(JavaUmlCategoryManager.PROPERTIES, false);
    myBuilder.getVisibilityManager().setCurrentVisibilityLevel(JavaUmlVisibilityManager.PROTECTED);
    // The second ordering sorts by name, uppercase first. In the dump below, items stay grouped by
    // category: fields, then constructors, then methods.
    myBuilder.getItemOrderingManager().setCurrentOrdering(myBuilder.getItemOrderingManager().getItemOrderings()[1]);
    // With properties off and the level at PROTECTED, the accessors appear as plain methods.
    // Package-local palette and repaint, and the private shapes, title and isFull, are hidden.
    assertEquals("""
                   == Java Classes ==
                   Canvas
                     + MAX_SHAPES : int
                     # byName : Map<String, Shape>
                     + Canvas()
                     # clear() : void
                     + getShapeCount() : int
                     + getTitle() : String
                     + setTitle(String) : void
                   """, myBuilder.dump());

    myContent.setCategoryEnabled(JavaUmlCategoryManager.PROPERTIES, true);
    myContent.setCategoryEnabled(JavaUmlCategoryManager.CONSTRUCTORS, false);
    // Turning properties back on folds getShapeCount, getTitle and setTitle into the properties
    // shapeCount and title. The private property full stays hidden at this level.
    assertEquals("""
                   == Java Classes ==
                   Canvas
                     + MAX_SHAPES : int
                     # byName : Map<String, Shape>
                     # clear() : void
                     (propertyRead+public) shapeCount : int
                     (propertyReadWrite+public) title : String
                   """, myBuilder.dump());
  }

  @Test
  void accessorsAndTheirFieldMoveToPropertiesOnlyWhilePropertiesAreShown() {
    // The cast assumes the data model's content manager is a JavaUmlCategoryManager.
    JavaUmlCategoryManager manager = (JavaUmlCategoryManager)myContent;
    PsiElement title = Arrays.stream(myCanvas.getFields()).filter(it -> it.getName().equals("title")).findFirst().orElseThrow();
    // Relies on getTitle being the first method that getMethods returns for Canvas.
    PsiMethod getTitle = myCanvas.getMethods()[0];
    PsiElement shapes = Arrays.stream(myCanvas.getFields()).filter(it -> it.getName().equals("shapes")).findFirst().orElseThrow();

    // While properties are shown, the title field and its getter count as neither FIELDS nor
    // METHODS, with or without a builder. The shapes field has no accessors and stays in FIELDS.
    assertFalse(manager.isInCategory(myCanvas, title, JavaUmlCategoryManager.FIELDS, myBuilder));
    assertFalse(manager.isInCategory(myCanvas, getTitle, JavaUmlCategoryManager.METHODS, myBuilder));
    assertTrue(manager.isInCategory(myCanvas, shapes, JavaUmlCategoryManager.FIELDS, myBuilder));
    assertFalse(manager.isInCategory(myCanvas, title, JavaUmlCategoryManager.FIELDS, null));
    assertFalse(manager.isInCategory(myCanvas, getTitle, JavaUmlCategoryManager.METHODS, null));

    // Disabling properties on the manager moves the title field and getTitle back into FIELDS and
    // METHODS, even when no builder is passed.
    manager.setCategoryEnabled(JavaUmlCategoryManager.PROPERTIES, false);
    assertTrue(manager.isInCategory(myCanvas, title, JavaUmlCategoryManager.FIELDS, myBuilder));
    assertTrue(manager.isInCategory(myCanvas, getTitle, JavaUmlCategoryManager.METHODS, myBuilder));
    assertTrue(manager.isInCategory(myCanvas, title, JavaUmlCategoryManager.FIELDS, null));
    assertTrue(manager.isInCategory(myCanvas, getTitle, JavaUmlCategoryManager.METHODS, null));
  }

  @Test
  void visibilityLevelsCompareFromPublicToPrivateAndOrderingsSort() {
    // The items include both the title field and the title property, which is why title appears
    // twice in each sorted list. The same list is re-sorted by each ordering in turn.
    List<Object> items = new ArrayList<>(List.of(((JavaUmlDataModel)myBuilder.getDataModel()).getItemsOf(myCanvas).toArray()));
    List<String> sorted = new ArrayList<>();
    for (DiagramItemOrdering ordering : myBuilder.getItemOrderingManager().getItemOrderings()) {
      items.sort(ordering.getComparator());
      sorted.add(items.stream().map(it -> String.valueOf(JavaUmlElementManager.doGetItemName(it))).toList().toString());
    }
    // The first ordering gives fields, then methods, then the constructor, then properties, in the
    // order the model returns them. The second sorts by name, uppercase first. The third groups by
    // visibility from public to private, sorted by name within each group; for example, byName and
    // clear() make up the protected group.
    assertEquals(List.of(
      "[MAX_SHAPES, byName, palette, shapes, title, getTitle(), setTitle(String), getShapeCount(), clear(), repaint(), isFull(), Canvas(), shapeCount, title, full]",
      "[Canvas(), MAX_SHAPES, byName, clear(), full, getShapeCount(), getTitle(), isFull(), palette, repaint(), setTitle(String), shapeCount, shapes, title, title]",
      "[Canvas(), MAX_SHAPES, getShapeCount(), getTitle(), setTitle(String), shapeCount, title, byName, clear(), palette, repaint(), full, isFull(), shapes, title]"), sorted);

    // COMPARATOR puts the wider visibility first, so PUBLIC compares below PROTECTED and
    // PACKAGE_LOCAL below PRIVATE.
    assertTrue(JavaUmlVisibilityManager.COMPARATOR.compare(JavaUmlVisibilityManager.PUBLIC, JavaUmlVisibilityManager.PROTECTED) < 0);
    assertTrue(JavaUmlVisibilityManager.COMPARATOR.compare(JavaUmlVisibilityManager.PACKAGE_LOCAL, JavaUmlVisibilityManager.PRIVATE) < 0);
  }
}
