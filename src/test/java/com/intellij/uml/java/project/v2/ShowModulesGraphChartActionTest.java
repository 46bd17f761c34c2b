/*
 * Tests the "ShowModulesGraphChart" action and ModuleGraphModel on the sample project. The action
 * is given a module in MODULE_CONTEXT and shows a chart of that module's dependencies, which
 * GraphChartFactory lists among its shown charts. The test takes the newest chart, checks its
 * dump, presses its first two toggles and checks the nodes they add. The model test disposes
 * modules, recomputes the graph and checks that they drop out of it.
 */
package com.intellij.uml.java.project.v2;

import com.intellij.diagram.v2.GraphChartFactory;
import com.intellij.diagram.v2.handles.GraphChartHandle;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.roots.ui.configuration.ModulesConfigurator;
import com.intellij.openapi.roots.ui.configuration.projectRoot.StructureConfigurableContext;
import com.intellij.openapi.util.Disposer;
import com.intellij.uml.java.project.ModuleItem;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ShowModulesGraphChartActionTest {
  private final Project myProject = ProjectManager.open(Path.of("example/sample"));
  private final Module myApp = ModuleManager.getInstance(myProject).findModuleByName("app");

  @Test
  @SuppressWarnings("unchecked")
  void chartOfAModuleShowsItsDependenciesAndItsTogglesAddTestsAndLibraries() {
    AnAction action = ActionManager.getInstance().getAction("ShowModulesGraphChart");
    // The context holds only the project and the module the chart starts from.
    AnActionEvent event = new AnActionEvent(DataContext.of(Map.of(CommonDataKeys.PROJECT, myProject, LangDataKeys.MODULE_CONTEXT, myApp)), null, "");
    action.actionPerformed(event);
    List<GraphChartHandle<?, ?>> charts = GraphChartFactory.getInstance().getShownCharts();
    // The newest chart is last in the list; the cast to module items and edges is unchecked.
    GraphChartHandle<ModuleItem, ModuleEdge> chart = (GraphChartHandle<ModuleItem, ModuleEdge>)charts.get(charts.size() - 1);
    // Before any toggle, the chart holds app, core and util, which is reached through core.
    assertEquals("""
                   == app (Modules) ==
                   [module] app
                   [module] core
                   [module] util
                   app -> core : DIAGRAM_GENERALIZATION_EDGE SOLID 1
                   core -> util : ERROR_HINT SOLID 1
                   """, chart.dump());

    // Each of the first two toggles is pressed once; the check below covers both together, so it
    // does not tell which adds the geometry library and which adds testkit.
    chart.press(chart.toggles().get(0));
    chart.press(chart.toggles().get(1));
    assertEquals("""
                   == app (Modules) ==
                   [library] geometry
                   [module] app
                   [module] core
                   [module] testkit
                   [module] util
                   app -> core : DIAGRAM_GENERALIZATION_EDGE SOLID 1
                   app -> testkit : DIAGRAM_REALIZATION_EDGE SOLID 1
                   core -> geometry : DIAGRAM_GENERALIZATION_EDGE SOLID 1
                   core -> util : ERROR_HINT SOLID 1
                   """, chart.dump());

    AnActionEvent withoutModule = new AnActionEvent(DataContext.of(Map.of(CommonDataKeys.PROJECT, myProject)), null, "");
    action.update(withoutModule);
    // Without a module in the context, update hides or disables the action.
    assertFalse(withoutModule.getPresentation().isEnabledAndVisible());
  }

  @Test
  void disposedModulesAreLeftOut() {
    // util is disposed before the model is built.
    Disposer.dispose((Disposable)ModuleManager.getInstance(myProject).findModuleByName("util"));
    // The model starts from app and uses default settings.
    ModuleGraphModel model = new ModuleGraphModel(myProject, new ModuleItem(myApp),
                                                  new StructureConfigurableContext(myProject, new ModulesConfigurator(myProject)),
                                                  new ModuleGraphModel.Settings());
    // recomputeGraph runs before the graph is read.
    model.recomputeGraph();
    // util is left out even though the chart test reaches it through core.
    assertEquals(List.of("app", "core"), model.getGraph().nodes().stream().map(ModuleItem::getName).sorted().toList());

    Disposer.dispose((Disposable)myApp);
    model.recomputeGraph();
    // Disposing the root module itself also removes it from the recomputed graph.
    assertFalse(model.getGraph().nodes().stream().anyMatch(it -> it.getName().equals("app")));
  }
}
