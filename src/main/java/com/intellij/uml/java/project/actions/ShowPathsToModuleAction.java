/*
 * Lets the user pick another module of the project from a popup beneath a module node, then
 * searches a module dependency graph in a cancellable background task for routes from the node's
 * module to the chosen one. perform builds the chooser and anchors it to the node. The chosen
 * module reaches the task through the item callback. The task builds the graph, asks for up to
 * five shortest paths and drops the cyclic ones. It then either posts a notification or hands the
 * paths to showPaths.
 */
package com.intellij.uml.java.project.actions;

import com.intellij.diagram.DiagramAction;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.services.GraphCanvasLocationService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.uml.java.project.ModuleItem;
import com.intellij.uml.java.project.ModulesUmlNode;
import com.intellij.uml.java.project.ui.ModulesListCellRenderer;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.util.Consumer;
import com.intellij.util.graph.Graph;
import com.intellij.util.graph.GraphAlgorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NotNull;

public class ShowPathsToModuleAction extends ModuleNodeIntentionActionBase {

  public ShowPathsToModuleAction() {
    super(DiagramJavaBundle.message("show.paths.to.a.module"), null, null);
  }

  @Override
  public void perform(DiagramNode<ModuleItem> n, DiagramBuilder builder) {
    ModulesUmlNode node = (ModulesUmlNode)n;
    Project project = builder.getProject();
    Module module = n.getIdentifyingElement().getModule();
    // Arrays.asList returns a fixed-size list whose remove would throw
    // UnsupportedOperationException, hence the copy.
    ArrayList<Module> modules = new ArrayList<>(Arrays.asList(ModuleManager.getInstance(project).getModules())); // mutability
    // Taking the node's own module out of the choices means a path from a module to itself cannot
    // be requested.
    modules.remove(module);

    Consumer<Module> callback = targetModule -> {

      Task.Backgroundable task = new Task.Backgroundable(builder.getProject(), DiagramJavaBundle.message("task.title.calculating.paths.between.modules"), true) {

        // Kept so that showPathFor, which receives no indicator, can pass it to the path search
        // and check it for cancellation.
        private ProgressIndicator myIndicator;

        @Override
        public void run(@NotNull ProgressIndicator indicator) {
          myIndicator = indicator;
          showPathFor(node, new ModuleItem(targetModule), builder);
        }

        private void showPathFor(ModulesUmlNode sourceNode, ModuleItem targetItem, DiagramBuilder diagramBuilder) {
          // Only module items are routed; for anything else the task ends with no notification and
          // no drawing.
          if (!targetItem.isModule())
            return;

          Module moduleFrom = sourceNode.getIdentifyingElement().getModule();
          Module moduleTo = targetItem.getModule();

          // The graph is rebuilt on every request, inside the background task, so the popup itself
          // does no graph work.
          Graph<Module> moduleGraph = ModuleNodeIntentionActionBase.buildModulesGraph(diagramBuilder, project);

          var graphAlgorithms = GraphAlgorithms.getInstance();
          // The limit of five caps the work, and the indicator lets the search stop early when the
          // user cancels.
          List<List<Module>> shortestPaths = graphAlgorithms.findKShortestPaths(moduleGraph, moduleFrom, moduleTo, 5, myIndicator);
          // Removing cyclic routes can leave fewer than five paths, or none, even when the search
          // found some.
          List<List<Module>> paths = graphAlgorithms.removePathsWithCycles(shortestPaths);

          // Checked after the search so a cancelled run neither notifies nor draws partial
          // results.
          if (myIndicator.isCanceled())
            return;

          if (paths.isEmpty()) {
            // The task runs off the UI thread, so the notification is posted to the event dispatch
            // thread with invokeLater.
            ApplicationManager.getApplication().invokeLater(() -> {
              DiagramAction.showNotification(DiagramJavaBundle.message("notification.message.no.paths.to.module.0.have.been.found", moduleTo.getName()), sourceNode, diagramBuilder);
            });
          }
          else {
            showPaths(diagramBuilder, paths);
          }
        }
      };

      ProgressManager.getInstance().run(task);
    };

    JBPopup popup = JBPopupFactory.getInstance()
      .createPopupChooserBuilder(modules)
      .setTitle(DiagramJavaBundle.message("popup.title.select.target.module"))
      .setNamerForFiltering(element -> element.getName())
      .setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
      .setRenderer(new ModulesListCellRenderer())
      .setAutoselectOnMouseMove(true)
      .setItemChosenCallback(callback)
      .createPopup();

    // requireNonNull throws if the builder has no graph node for this diagram node, rather than
    // placing the popup nowhere.
    GraphCanvasLocationService.getInstance().showPopupBeneathNode(popup, builder.getGraphBuilder(), Objects.requireNonNull(builder.getNode(node)));
  }
}
