/*
 * Checks the Java provider end to end by building a diagram seeded with the sample's
 * com.example.shapes package and comparing its text dump. The dump lists each class with its
 * stereotype and its items, marked by visibility: + public, # protected, ~ package, - private. The
 * properties built from accessors follow the items. The edges come last, with their relationship
 * kinds.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class JavaUmlProviderTest {
  @Test
  @SuppressWarnings("unchecked")
  void packageDiagramShowsItsClassesTheirItemsAndTheEdgesBetweenThem() {
    Project project = ProjectManager.open(Path.of("example/sample"));
    DiagramProvider<PsiElement> provider = (DiagramProvider<PsiElement>)DiagramProvider.findByID(JavaUmlProvider.ID);
    assertInstanceOf(JavaUmlProvider.class, provider);

    PsiElement seed = JavaPsiFacade.getInstance(project).findPackage("com.example.shapes");
    // Getters and setters are not listed as methods; they become properties marked read or
    // read-write with the accessor's visibility. A field of the same name, such as Canvas's title,
    // is left out of the field list. Enum constants appear as public items and record components
    // as private fields. Circle's nested Builder is listed as its own class with an INNER_CLASS
    // edge to Circle.
    assertEquals("""
                   == Java Classes ==
                   AbstractShape
                     # points : List<Point>
                     + AbstractShape()
                     + size() : double
                     (propertyReadWrite+public) name : String
                   Canvas
                     + MAX_SHAPES : int
                     # byName : Map<String, Shape>
                     ~ palette : Color[]
                     - shapes : List<Shape>
                     + Canvas()
                     # clear() : void
                     ~ repaint() : void
                     (propertyRead+public) shapeCount : int
                     (propertyReadWrite+public) title : String
                     (propertyRead+private) full : boolean
                   Circle
                     - radius : double
                     + Circle(double)
                     + area() : double
                   Builder
                     - radius : double
                     + Builder()
                     + radius(double) : Builder
                     + build() : Circle
                   Color  <<enumeration>>
                     + RED
                     + GREEN
                     + BLUE
                     - Color()
                   Measurable  <<interface>>
                     + size() : double
                   Point  <<record>>
                     - x : int
                     - y : int
                     + Point(int, int)
                   Shape  <<interface>>
                     + area() : double
                   com.example.shapes.AbstractShape -> com.example.shapes.Shape : REALIZATION
                   com.example.shapes.Circle -> com.example.shapes.AbstractShape : GENERALIZATION
                   com.example.shapes.Circle.Builder -> com.example.shapes.Circle : INNER_CLASS
                   com.example.shapes.Shape -> com.example.shapes.Measurable : INTERFACE_GENERALIZATION
                   """, DiagramBuilderFactory.getInstance().create(project, provider, seed, null).dump());
  }
}
