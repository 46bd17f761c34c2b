// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;
import com.intellij.ui.SimpleColoredText;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** One open diagram: its data model and the managers that decide what its nodes show. No layout, no painting. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DiagramBuilder {
  private final Project myProject;
  private final DiagramProvider myProvider;
  private final DiagramDataModel myDataModel;
  private final DiagramVisibilityManager myVisibilityManager;
  private final DiagramItemOrderingManager myOrderingManager;
  private final List<DiagramNode<?>> mySelectedNodes = new ArrayList<>();
  private final View myView = new View();

  DiagramBuilder(Project project, DiagramProvider<?> provider, DiagramDataModel<?> dataModel) {
    myProject = project;
    myProvider = provider;
    myDataModel = dataModel;
    myVisibilityManager = provider.createVisibilityManager();
    myOrderingManager = provider.createItemOrderingManager();
  }

  public Project getProject() { return myProject; }
  public DiagramProvider<?> getProvider() { return myProvider; }
  public DiagramDataModel<?> getDataModel() { return myDataModel; }
  public DiagramVisibilityManager getVisibilityManager() { return myVisibilityManager; }
  public DiagramItemOrderingManager getItemOrderingManager() { return myOrderingManager; }
  public View getView() { return myView; }
  public Object getGraphBuilder() { return this; }

  /** The drawn node of a node of the model, null when the model holds no such node. */
  public Object getNode(DiagramNode<?> node) {
    return myDataModel.getNodes().contains(node) ? node : null;
  }

  public List<DiagramNode<?>> getSelectedNodes() {
    return mySelectedNodes;
  }

  public void setSelectedNodes(List<? extends DiagramNode<?>> nodes) {
    mySelectedNodes.clear();
    mySelectedNodes.addAll(nodes);
  }

  public void update() {
    myDataModel.refreshDataModel();
  }

  /** The items of a node as the content, visibility and ordering managers let them through, by category. */
  public List<Object> getVisibleItems(DiagramNode<?> node) {
    Object element = node.getIdentifyingElement();
    Object[] items = myProvider.getElementManager().getNodeItems(element, this);
    DiagramNodeContentManager contentManager = myDataModel.getNodeContentManager();
    Set<Object> result = new LinkedHashSet<>();
    if (contentManager == null) return new ArrayList<>(result);
    for (DiagramCategory category : contentManager.getContentCategories()) {
      if (!category.isForItems() || !contentManager.isCategoryEnabled(category)) continue;
      List<Object> inCategory = new ArrayList<>();
      for (Object item : items) {
        if (contentManager.isInCategory(element, item, category, this) && isVisible(item)) inCategory.add(item);
      }
      if (myOrderingManager != null) inCategory.sort(myOrderingManager.getCurrentOrdering().getComparator());
      result.addAll(inCategory);
    }
    return new ArrayList<>(result);
  }

  private boolean isVisible(Object item) {
    if (myVisibilityManager == null) return true;
    VisibilityLevel level = myVisibilityManager.getVisibilityLevel(item);
    return level == null || myVisibilityManager.getComparator().compare(level, myVisibilityManager.getCurrentVisibilityLevel()) <= 0;
  }

  /** The host's view of the diagram as text: each node with its title, stereotype and items, then each edge. */
  public String dump() {
    AbstractDiagramElementManager manager = myProvider.getElementManager();
    StringBuilder out = new StringBuilder();
    List<DiagramNode<?>> nodes = new ArrayList<>(myDataModel.getNodes());
    nodes.sort(Comparator.comparing(this::nameOf));
    for (DiagramNode<?> node : nodes) {
      Object element = node.getIdentifyingElement();
      out.append(manager.getPresentableElementTitle(element, this));
      SimpleColoredText stereotype = node.getIconAsText();
      if (stereotype != null) out.append("  ").append(stereotype);
      out.append('\n');
      for (Object item : getVisibleItems(node)) {
        SimpleColoredText mark = manager.getItemIconAsText(element, item, this);
        SimpleColoredText type = manager.getItemType(element, item, this);
        out.append("  ").append(mark == null ? " " : mark).append(' ').append(manager.getItemName(element, item, this));
        if (type != null && !type.toString().isEmpty()) out.append(" : ").append(type);
        out.append('\n');
      }
    }
    List<String> edges = new ArrayList<>();
    for (Object o : myDataModel.getEdges()) {
      DiagramEdge<?> edge = (DiagramEdge<?>)o;
      DiagramRelationshipInfo info = edge.getRelationship();
      StringBuilder line = new StringBuilder(nameOf(edge.getSource()) + " -> " + nameOf(edge.getTarget()) + " : " + info.getName());
      label(line, "bottom source", info.getBottomSourceLabel() == null ? null : info.getBottomSourceLabel().getText());
      label(line, "bottom target", info.getBottomTargetLabel() == null ? null : info.getBottomTargetLabel().getText());
      edges.add(line.toString());
    }
    edges.sort(null);
    for (String edge : edges) out.append(edge).append('\n');
    return out.toString();
  }

  private String nameOf(DiagramNode<?> node) {
    String name = myProvider.getVfsResolver().getQualifiedName(node.getIdentifyingElement());
    return name != null ? name : myProvider.getElementManager().getElementTitle(node.getIdentifyingElement());
  }

  private static void label(StringBuilder line, String where, String text) {
    if (text != null) line.append("  [").append(where).append(": ").append(text.replace("\n", "\n    ")).append(']');
  }

  /** The canvas of the diagram, at 0,0 on screen. */
  public static final class View {
    private final JComponent myCanvas = new JPanel() {
      @Override
      public Point getLocationOnScreen() {
        return new Point(0, 0);
      }
    };

    public JComponent getCanvasComponent() {
      return myCanvas;
    }
  }
}
