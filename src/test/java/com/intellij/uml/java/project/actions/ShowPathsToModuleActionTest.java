/*
 * Tests the first node action of the MODULES diagram provider and GraphAlgorithms' path search.
 * The action takes a target module from the queued answer and selects the nodes on paths to it,
 * adding any nodes that are missing. When no path exists it posts a notification. The algorithms
 * are checked on a small hand-built graph. Queued answers and diagram notifications are static, so
 * both are cleared after each test.
 */
package com.intellij.uml.java.project.actions;

import com.intellij.diagram.DiagramAction;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.extras.DiagramNodeAction;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.ProgressIndicatorBase;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.UserAnswers;
import com.intellij.uml.java.project.ModuleItem;
import com.intellij.uml.java.project.ModulesUmlDataModel;
import com.intellij.util.graph.Graph;
import com.intellij.util.graph.GraphAlgorithms;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShowPathsToModuleActionTest {
  /**
   * Opened straight from example/sample; nothing here writes files.
   */
  private final Project myProject = ProjectManager.open(Path.of("example/sample"));
  private final ModuleManager myModules = ModuleManager.getInstance(myProject);

  @AfterEach
  void clearAnswers() {
    UserAnswers.clear();
    DiagramAction.getNotifications().clear();
  }

  private static List<String> names(List<? extends DiagramNode<?>> nodes) {
    // Sorted so comparisons do not depend on selection or model order.
    return nodes.stream().map(it -> ((ModuleItem)it.getIdentifyingElement()).getName()).sorted().toList();
  }

  @Test
  @SuppressWarnings("unchecked")
  void pathsToAModuleAreShownAndSelectedOnTheModulesDiagram() {
    DiagramProvider<ModuleItem> provider = (DiagramProvider<ModuleItem>)DiagramProvider.findByID("MODULES");
    DiagramBuilder builder = DiagramBuilderFactory.getInstance().create(myProject, provider, new ModuleItem(myModules.findModuleByName("app")), null);
    // Seeded with app, the diagram shows app and only its direct dependencies.
    assertEquals("""
                   == Modules ==
                   app
                   core
                   testkit
                   app -> core : DEPENDENCY
                   app -> testkit : DEPENDENCY
                   """, builder.dump());

    ModulesUmlDataModel model = (ModulesUmlDataModel)builder.getDataModel();
    DiagramNodeAction<ModuleItem> action = provider.getExtras().getNodeActions().get(0);
    action.perform(model.getNode(new ModuleItem(myModules.findModuleByName("app"))), builder);
    // With no module queued, the action selects nothing.
    assertTrue(builder.getSelectedNodes().isEmpty());

    UserAnswers.add(myModules.findModuleByName("util"));
    action.perform(model.getNode(new ModuleItem(myModules.findModuleByName("app"))), builder);
    // Choosing util selects the path app -> core -> util.
    assertEquals(List.of("app", "core", "util"), names(builder.getSelectedNodes()));
    // util was not on the diagram before; the action adds it as a node.
    assertEquals(List.of("app", "core", "testkit", "util"), names(List.copyOf(model.getNodes())));

    UserAnswers.add(myModules.findModuleByName("core"));
    action.perform(model.getNode(new ModuleItem(myModules.findModuleByName("testkit"))), builder);
    // testkit has no path to core, so nothing is selected and this notification is posted.
    assertEquals(List.of("No paths to module core have been found"), DiagramAction.getNotifications());
  }

  @Test
  void atMostKShortestPathsWithoutCycles() {
    // a reaches e through b, c or d: three paths, each two edges long.
    Map<String, List<String>> edges = Map.of("a", List.of("b", "c", "d"), "b", List.of("e"), "c", List.of("e"), "d", List.of("e"), "e", List.of());
    Graph<String> graph = new Graph<>() {
      @Override public List<String> getNodes() { return List.copyOf(edges.keySet()); }
      // Throws, so the assertions pass only if these algorithms never ask for incoming edges.
      @Override public Iterator<String> getIn(String node) { throw new UnsupportedOperationException(); }
      @Override public Iterator<String> getOut(String node) { return edges.get(node).iterator(); }
    };
    GraphAlgorithms algorithms = GraphAlgorithms.getInstance();
    // k = 2 caps the result at two of the three paths.
    assertEquals(2, algorithms.findKShortestPaths(graph, "a", "e", 2, new ProgressIndicatorBase()).size());
    // With k = 5 all three paths are returned, not five.
    assertEquals(3, algorithms.findKShortestPaths(graph, "a", "e", 5, new ProgressIndicatorBase()).size());
    // Edges only lead towards e, so there is no path back to a.
    assertTrue(algorithms.findKShortestPaths(graph, "e", "a", 5, new ProgressIndicatorBase()).isEmpty());
    // The path that revisits a and b is dropped, and the simple one is kept.
    assertEquals(List.of(List.of("a", "b")), algorithms.removePathsWithCycles(List.of(List.of("a", "b"), List.of("a", "b", "a", "b"))));
  }
}
