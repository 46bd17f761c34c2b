/*
 * Tests the Java diagram and UmlKotlinUtils on Kotlin classes from com.example.kotlin. Each test
 * writes a module file in a temporary directory listing two libraries: the code location holding
 * Person and the one holding kotlin.Unit, both taken from the running classpath. The first test
 * checks how the package diagram shows properties, data classes, companions, suspend functions and
 * function types. The second checks UmlKotlinUtils' predicates one at a time, each with a positive
 * and a negative case.
 */
package com.intellij.uml.java.utils;

import com.example.kotlin.Person;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class UmlKotlinUtilsTest {
  @TempDir
  Path myDir;
  /** A module with the compiled Kotlin sample and the Kotlin standard library for libraries. */
  private Project project() throws Exception {
    // Collects one library entry per class into a single string.
    String libraries = "";
    for (Class<?> c : List.of(Person.class, kotlin.Unit.class)) {
      // Each class's code source location, a jar or a directory, is turned into a Path via its URI
      // and used as the library path; attributes use single quotes inside the XML.
      libraries += "<orderEntry type='library' name='" + c.getName() + "' path='" + Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI()) + "'/>";
    }
    // The module file is written at the directory root, so opening the directory loads the module.
    Files.writeString(myDir.resolve("k.iml"), "<module>" + libraries + "</module>");
    return ProjectManager.open(myDir);
  }

  private static PsiClass find(Project project, String name) {
    // Expects a fully qualified class name.
    return JavaPsiFacade.getInstance(project).findClass(name, GlobalSearchScope.allScope(project));
  }

  private static PsiMethod method(PsiClass c, String name) {
    // Matches by prefix, so a JVM method name with extra text after the Kotlin name, as internal
    // functions get, is still found; the first match in getMethods order wins.
    return Stream.of(c.getMethods()).filter(m -> m.getName().startsWith(name)).findFirst().orElseThrow();
  }

  @Test
  @SuppressWarnings("unchecked")
  void kotlinPackageDiagramShowsClassesAsKotlinReads() throws Exception {
    Project project = project();
    var provider = (DiagramProvider<Object>)DiagramProvider.findByID("JAVA");
    String dump = DiagramBuilderFactory.getInstance().create(project, provider, JavaPsiFacade.getInstance(project).findPackage("com.example.kotlin"), null).dump();
    // Properties show as read or read-write with Kotlin types such as Int? and suspend (Int) ->
    // String, load shows Person as its result, and the companion is a node of its own with an
    // INNER_CLASS edge to Service.
    assertEquals("""
                   == Java Classes ==
                   Greeter  <<interface>>
                     + greet(String) : String
                   data  Person  <<data>>
                     (propertyRead+public) name : String
                     (propertyRead+public) age : Int?
                     + Person(String, Int?)
                   Registry
                     + register(Person) : Unit
                   Service
                     (propertyRead+public) loader : suspend (Int) -> String
                     (propertyRead+public) nickname : String?
                     (propertyReadWrite+public) onDone : ((Int) -> Unit)?
                     (propertyRead+public) pricer : (Person, Int) -> Long
                     (propertyReadWrite+public) count : Int
                     + suspend  load(Int) : Person
                     + reset() : Unit
                     + Service()
                   Companion
                     + create() : Service
                   com.example.kotlin.Service -> com.example.kotlin.Greeter : REALIZATION
                   com.example.kotlin.Service.Companion -> com.example.kotlin.Service : INNER_CLASS
                   """, dump);
    // For a Kotlin class the provider's refined name is "Kotlin Classes", while the dump header
    // stays "Java Classes".
    assertEquals("Kotlin Classes", provider.getRefinedPresentableName(find(project, Person.class.getName()), List.of()));
  }

  @Test
  void dataClassesObjectsCompanionsSuspendAndInternalFunctionsAreKotlinOnes() throws Exception {
    Project project = project();
    PsiClass person = find(project, Person.class.getName()), registry = find(project, "com.example.kotlin.Registry"),
      service = find(project, "com.example.kotlin.Service");
    assertTrue(UmlKotlinUtils.DataClasses.isDataClass(person));
    assertFalse(UmlKotlinUtils.DataClasses.isDataClass(service));
    assertTrue(UmlKotlinUtils.Objects.isObject(registry));
    assertFalse(UmlKotlinUtils.Objects.isObject(service));
    // The first inner class of Service is its companion.
    assertTrue(UmlKotlinUtils.Objects.isCompanionObject(service.getInnerClasses()[0]));
    assertFalse(UmlKotlinUtils.Objects.isCompanionObject(registry));
    assertTrue(UmlKotlinUtils.Coroutines.isSuspendFun(method(service, "load")));
    assertFalse(UmlKotlinUtils.Coroutines.isSuspendFun(method(registry, "register")));
    // The presentable return type of the suspend function load is Person.
    assertEquals("Person", UmlKotlinUtils.Coroutines.getSuspendFunPresentableReturnType(method(service, "load")).getPresentableText());
    // reset, found by prefix above, is reported as internal.
    assertTrue(UmlKotlinUtils.isInternal(method(service, "reset")));
  }
}
