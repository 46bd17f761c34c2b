// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.diagram.extras.UmlNodeHighlighter;
import com.intellij.diagram.extras.providers.DiagramDnDProvider;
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
  private final Object mySeed;
  private final DiagramVisibilityManager myVisibilityManager;
  private final DiagramItemOrderingManager myOrderingManager;
  private final List<DiagramNode<?>> mySelectedNodes = new ArrayList<>();
  private List<DiagramNode<?>> myHighlightedNodes = List.of();
  private final View myView = new View();

  DiagramBuilder(Project project, DiagramProvider<?> provider, DiagramDataModel<?> dataModel, Object seed) {
    myProject = project;
    myProvider = provider;
    myDataModel = dataModel;
    mySeed = seed;
    myVisibilityManager = provider.createVisibilityManager();
    myOrderingManager = provider.createItemOrderingManager();
  }

  public Project getProject() { return myProject; }
  public DiagramProvider<?> getProvider() { return myProvider; }
  public Object getSeed() { return mySeed; }
  public DiagramDataModel<?> getDataModel() { return myDataModel; }
  public DiagramVisibilityManager getVisibilityManager() { return myVisibilityManager; }
  public DiagramItemOrderingManager getItemOrderingManager() { return myOrderingManager; }
  public View getView() { return myView; }
  // Gives the builder itself here; in the IDE this is a separate graph builder.
  public Object getGraphBuilder() { return this; }

  /** The drawn node of a node of the model, null when the model holds no such node. */
  public Object getNode(DiagramNode<?> node) {
    return myDataModel.getNodes().contains(node) ? node : null;
  }

  public List<DiagramNode<?>> getSelectedNodes() {
    return mySelectedNodes;
  }

  /** Selects the nodes, and highlights what the provider's highlighter picks for them. */
  public void setSelectedNodes(List<? extends DiagramNode<?>> nodes) {
    mySelectedNodes.clear();
    mySelectedNodes.addAll(nodes);
    UmlNodeHighlighter highlighter = myProvider.getExtras().getNodeHighlighter();
    myHighlightedNodes = highlighter == null ? List.of() : highlighter.onNodeSelected(new ArrayList<>(nodes), myDataModel);
    if (highlighter != null) highlighter.selectionChanged(this);
  }

  public List<DiagramNode<?>> getHighlightedNodes() {
    return myHighlightedNodes;
  }

  /** The diagram's title: the provider's name refined by the seed and the elements shown. */
  public String getTitle() {
    List<Object> elements = new ArrayList<>();
    for (Object node : myDataModel.getNodes()) elements.add(((DiagramNode<?>)node).getIdentifyingElement());
    return myProvider.getRefinedPresentableName(mySeed, elements);
  }

  /** An edge the user draws from one node to another, when the provider's policy accepts both ends. */
  public DiagramEdge<?> createEdge(DiagramNode<?> from, DiagramNode<?> to) {
    DiagramEdgeCreationPolicy policy = myProvider.getEdgeCreationPolicy();
    if (policy == null || !policy.acceptSource(from) || !policy.acceptTarget(to)) return null;
    DiagramEdge<?> edge = myDataModel.createEdge(from, to);
    update();
    return edge;
  }

  /** The elements that one of the provider's element lists ("Show parents" and the like) gives for a node, added to the diagram. */
  public void addElementsOf(DiagramElementsProvider elementsProvider, DiagramNode<?> node) {
    Object element = node.getIdentifyingElement();
    if (!elementsProvider.isEnabledOn(element)) return;
    for (Object found : elementsProvider.getElements(element, myProject)) myDataModel.addElement(found);
    update();
  }

  /** Something dropped on the diagram, added when the provider's drag-and-drop accepts it. */
  public void drop(Object transferable) {
    DiagramDnDProvider dnd = myProvider.getExtras().getDnDProvider();
    if (dnd == null || !dnd.isAcceptedForDnD(transferable, myProject)) return;
    for (Object element : dnd.wrapToModelObject(transferable, myProject)) myDataModel.addElement(element);
    update();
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
    StringBuilder out = new StringBuilder("== " + getTitle() + " ==\n");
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
        // an item without a visibility mark shows its icon, which carries the visibility
        out.append("  ").append(mark != null ? mark : "(" + manager.getItemIcon(element, item, this) + ")").append(' ')
          .append(manager.getItemName(element, item, this));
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
        // Fixed at the origin even when not showing, where Swing's JPanel throws
        // IllegalComponentStateException.
        return new Point(0, 0);
      }
    };

    public JComponent getCanvasComponent() {
      return myCanvas;
    }
  }
}
