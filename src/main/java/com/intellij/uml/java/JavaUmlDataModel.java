/*
 * Keeps the diagram's element set as smart pointers and rebuilds its nodes and edges from that set
 * whenever it changes. The constructor only stores pointers for the seed. addElement, removeNode
 * and setShowDependencies change the pointers or a setting and then call refreshDataModel, which
 * recreates myNodes (reusing node objects by element from the previous pass), clears the item
 * cache, and draws class edges, then merged dependency edges when dependencies are shown.
 * createEdge writes an extends or implements reference into the source class, refreshes, and finds
 * the new edge by qualified names. Member lookups for icons, names, types and properties go
 * through getItemsOf, which caches one JavaUmlNodeItems per element until the next refresh.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.ui.SimpleColoredText;
import com.intellij.uml.java.dependency.RelationshipAnalysisSimpleResult;
import com.intellij.uml.java.dependency.UastClassDependencyAnalyzer;
import com.intellij.uml.java.utils.UmlKotlinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The classes and packages of one Java diagram and the edges between them. The seed gives the first
 * elements; nested classes follow them while the inner-classes category is on, and dependency edges
 * are found while dependencies are shown.
 */
public final class JavaUmlDataModel extends DiagramDataModel<PsiElement> {
  /**
   * Pointers, so that the elements are found again after the code is analysed anew.
   */
  private final @NotNull List<SmartPsiElementPointer<PsiElement>> myElements = new ArrayList<>();
  /**
   * Nodes keyed by element in insertion order, so nodes and the edges built from them follow the
   * order in which elements were added, each followed by its nested classes; the map is rebuilt on
   * each refresh.
   */
  private final @NotNull Map<PsiElement, JavaUmlNode> myNodes = new LinkedHashMap<>();
  /**
   * Class edges come first, then dependency edges. getEdges hands out this list itself, so a
   * caller holding it sees it cleared and refilled on the next refresh.
   */
  private final @NotNull List<JavaUmlEdge> myEdges = new ArrayList<>();
  /**
   * Cache of each element's node items, filled lazily by getItemsOf and cleared on each refresh.
   */
  private final @NotNull Map<PsiElement, JavaUmlNodeItems> myItems = new HashMap<>();

  @SuppressWarnings("unchecked")
  public JavaUmlDataModel(@NotNull Project project,
                          @Nullable PsiElement element,
                          @Nullable VirtualFile file,
                          @NotNull DiagramPresentationModel presentationModel) {
    // The provider is found by its registered id, JavaUmlProvider.ID, and is not taken from the
    // caller.
    super(project, (DiagramProvider<PsiElement>)DiagramProvider.findByID(JavaUmlProvider.ID));
    if (element != null) {
      // Only pointers are stored here; myNodes and myEdges stay empty until refreshDataModel runs.
      getSeedElements(project, element).forEach(this::addPointer);
    }
  }

  /**
   * A class stands for itself; a package and a file for their classes; a directory for its package
   * when that lies in this directory alone, else for the classes of its files and its sub-packages.
   */
  private static @NotNull Stream<PsiElement> getSeedElements(@NotNull Project project, @NotNull PsiElement seed) {
    // Checked before the file and directory cases, so anything that tryInterpretAsPackage accepts
    // is expanded to that package's classes.
    PsiPackage aPackage = JavaUmlElementManager.tryInterpretAsPackage(seed);
    if (aPackage != null) {
      // A package's getClasses gives its top-level classes only; nested ones are added later by
      // addNodeWithNested.
      return Arrays.stream(aPackage.getClasses());
    }
    if (seed instanceof PsiClassOwner) {
      return Arrays.stream(((PsiClassOwner)seed).getClasses());
    }
    if (seed instanceof PsiDirectory dir) {
      // Files among the collected results are expanded to their classes, while packages pass
      // through as they are, to be filtered later by addPointer.
      return JavaUmlElementManager.getAllPackagesOrClassOwnersRecursively(
        project, dir, JavaUmlElementManager.getDirectoryPackage(dir), JavaUmlElementManager.getAllPsiFilesRecursively(project, dir))
        .flatMap(it -> it instanceof PsiClassOwner ? Arrays.stream(((PsiClassOwner)it).getClasses()) : Stream.of(it));
    }
    // Anything else, such as a single class, stands for itself; addPointer drops it if it is not
    // acceptable as a node.
    return Stream.of(seed);
  }

  private void addPointer(@NotNull PsiElement element) {
    // Duplicates are skipped by comparing with the elements that still resolve, so adding a class
    // that is already shown stores no second pointer.
    if (JavaUmlElementManager.isAcceptableAsNodeForJavaUml(element) && !getElements().contains(element)) {
      myElements.add(SmartPointerManager.getInstance(getProject()).createSmartPsiElementPointer(element));
    }
  }

  private @NotNull List<PsiElement> getElements() {
    // A pointer whose element is gone resolves to null and is left out. A deleted class therefore
    // drops off the diagram on the next refresh, even though its pointer stays in myElements.
    return myElements.stream().map(SmartPsiElementPointer::getElement).filter(Objects::nonNull).toList();
  }

  @Override
  public @NotNull Collection<DiagramNode<PsiElement>> getNodes() {
    // Returns a copy, so a caller can keep it across refreshes without seeing myNodes change.
    return new ArrayList<>(myNodes.values());
  }

  @Override
  public @NotNull Collection<JavaUmlEdge> getEdges() {
    return myEdges;
  }

  @Override
  public @Nullable DiagramNode<PsiElement> addElement(@Nullable PsiElement element) {
    // Files and directories never become nodes themselves. They are expanded like a seed, and the
    // result is the node of the first expanded element that got one, such as the first class of a
    // file, or null when none did.
    if (element instanceof PsiClassOwner || element instanceof PsiDirectory) {
      List<PsiElement> elements = getSeedElements(getProject(), element).toList();
      elements.forEach(this::addPointer);
      refreshDataModel();
      return elements.stream().map(myNodes::get).filter(Objects::nonNull).findFirst().orElse(null);
    }
    // A null or unacceptable element changes nothing and gives null, with no refresh.
    if (element == null || !JavaUmlElementManager.isAcceptableAsNodeForJavaUml(element)) return null;
    addPointer(element);
    // The refresh must come before the lookup, since myNodes is rebuilt only there.
    refreshDataModel();
    return myNodes.get(element);
  }

  @Override
  public void removeNode(@NotNull DiagramNode<PsiElement> node) {
    // Removes every pointer whose element equals the node's element. A nested class that is on the
    // diagram only through its outer class has no pointer, so it comes back after the refresh
    // while its outer class and the inner-classes category remain.
    myElements.removeIf(pointer -> Objects.equals(pointer.getElement(), node.getIdentifyingElement()));
    refreshDataModel();
  }

  @Override
  public void setShowDependencies(boolean showDependencies) {
    super.setShowDependencies(showDependencies);
    // Dependency edges are computed only during a refresh, so changing this setting has to rebuild
    // the edges.
    refreshDataModel();
  }

  @Override
  public void refreshDataModel() {
    // Old nodes are kept by element, so that a node object survives a refresh when its element is
    // still found; new elements get fresh nodes.
    Map<PsiElement, JavaUmlNode> previous = new HashMap<>(myNodes);
    myNodes.clear();
    // Item caches are dropped because a class's members may have changed since the last pass.
    myItems.clear();
    // The order of getElements decides the order of myNodes: each element is followed directly by
    // its nested classes, depth first.
    for (PsiElement element : getElements()) {
      addNodeWithNested(element, previous);
    }
    for (JavaUmlNode node : myNodes.values()) {
      // Builds and caches the items of every class node now; package nodes get theirs only when
      // getItemsOf is first asked for them.
      if (node.getElement() instanceof PsiClass) getItemsOf(node.getElement()).forcePresentationEvaluation();
    }

    // Edges are rebuilt only after all nodes exist, because addEdge links only targets that are
    // already in myNodes.
    myEdges.clear();
    for (JavaUmlNode node : myNodes.values()) {
      // Only classes get inheritance and nesting edges; package nodes get none here.
      if (node.getElement() instanceof PsiClass psiClass) addClassEdges(node, psiClass);
    }
    // Dependency edges are appended after the class edges in myEdges.
    if (isShowDependencies()) {
      addDependencyEdges();
    }
  }

  private void addNodeWithNested(@NotNull PsiElement element, @NotNull Map<PsiElement, JavaUmlNode> previous) {
    // Stops at elements already present, so a nested class that is also a seed element, or that is
    // reached twice, gets one node.
    if (myNodes.containsKey(element)) return;
    JavaUmlNode node = previous.get(element);
    // Reusing the previous node keeps node identity stable across refreshes for elements that
    // still exist.
    myNodes.put(element, node != null ? node : new JavaUmlNode(element, getProvider()));
    // With the inner-classes category off, a nested class appears only if it was added as an
    // element itself.
    if (element instanceof PsiClass psiClass && isInnerClassesShown()) {
      for (PsiClass inner : psiClass.getInnerClasses()) {
        // Classes that UmlKotlinUtils.DefaultImpls.isDefaultImplsCompanion reports are skipped
        // together with everything nested in them; the others are added depth first.
        if (!UmlKotlinUtils.DefaultImpls.isDefaultImplsCompanion(inner)) addNodeWithNested(inner, previous);
      }
    }
  }

  private boolean isInnerClassesShown() {
    DiagramNodeContentManager manager = getNodeContentManager();
    // With no content manager the category counts as enabled, so nested classes are shown by
    // default.
    return manager == null || manager.isCategoryEnabled(JavaUmlCategoryManager.INNER_CLASSES);
  }

  /**
   * A class extends its superclass, an interface its super-interfaces, a class implements its
   * interfaces, and a nested class hangs off the class that holds it.
   */
  private void addClassEdges(@NotNull JavaUmlNode node, @NotNull PsiClass psiClass) {
    // An interface gets only edges to its super-interfaces and no superclass edge.
    if (psiClass.isInterface()) {
      addEdge(node, psiClass.getInterfaces(), JavaUmlRelationships.INTERFACE_GENERALIZATION);
    }
    else {
      // getSuperClass may give null, and a superclass may have no node; addEdge skips both cases,
      // so a superclass that is not on the diagram draws no edge.
      addEdge(node, new PsiClass[]{psiClass.getSuperClass()}, JavaUmlRelationships.GENERALIZATION);
      addEdge(node, psiClass.getInterfaces(), JavaUmlRelationships.REALIZATION);
    }
    // Top-level classes have no containing class, so only nested classes get this edge, and only
    // when their outer class has a node.
    addEdge(node, new PsiClass[]{psiClass.getContainingClass()}, JavaUmlRelationships.INNER_CLASS);
  }

  private void addEdge(@NotNull JavaUmlNode source, PsiClass @NotNull [] targets, @NotNull DiagramRelationshipInfo relationship) {
    for (PsiClass target : targets) {
      // Targets are looked up by element, so edges connect only nodes built in this refresh.
      JavaUmlNode targetNode = target != null ? myNodes.get(target) : null;
      if (targetNode != null) {
        myEdges.add(new JavaUmlEdge(source, targetNode, relationship));
      }
    }
  }

  /**
   * Edges between the same two nodes are merged: an edge that another one covers goes into it.
   */
  private void addDependencyEdges() {
    // The relationship manager decides which dependency edge is a subtype of another and how two
    // edges are merged.
    JavaUmlRelationshipManager relationshipManager = ApplicationManager.getApplication().getService(JavaUmlRelationshipManager.class);
    UastClassDependencyAnalyzer analyzer = new UastClassDependencyAnalyzer();
    List<JavaUmlEdge> dependencies = new ArrayList<>();
    for (JavaUmlNode node : new ArrayList<>(myNodes.values())) {
      // Package nodes get no dependency analysis.
      if (!(node.getElement() instanceof PsiClass psiClass)) continue;
      for (RelationshipAnalysisSimpleResult<PsiClass> result : analyzer.compute(psiClass)) {
        // Dependencies on classes that have no node, such as library classes that are not shown,
        // are dropped.
        JavaUmlNode target = myNodes.get(result.getTarget());
        if (target == null) continue;
        PsiElement navigatable = result.getNavigatable();
        // The navigatable is kept on the edge when the analyzer supplies one.
        JavaUmlEdge edge = navigatable != null
                           ? new JavaUmlEdge(node, target, result.getRelationship(), navigatable)
                           : new JavaUmlEdge(node, target, result.getRelationship());
        // Merged against the dependencies collected so far from all source classes, not only this
        // one.
        mergeDependency(relationshipManager, dependencies, edge);
      }
    }
    // Dependencies are added only after all merging is done, so class edges never take part in it.
    myEdges.addAll(dependencies);
  }

  private static void mergeDependency(@NotNull JavaUmlRelationshipManager manager,
                                      @NotNull List<JavaUmlEdge> dependencies,
                                      @NotNull JavaUmlEdge edge) {
    // For the first collected edge where isSubtype(existing, edge) holds,
    // mergeIntoSubEdge(existing, edge) is applied and the new edge is not added.
    for (JavaUmlEdge existing : dependencies) {
      if (manager.isSubtype(existing, edge)) {
        manager.mergeIntoSubEdge(existing, edge);
        return;
      }
    }
    // Otherwise, each collected edge for which isSubtype(edge, existing) holds is merged into the
    // new edge and removed.
    dependencies.removeIf(existing -> {
      if (!manager.isSubtype(edge, existing)) return false;
      manager.mergeIntoSubEdge(edge, existing);
      return true;
    });
    // Reached both when nothing matched and after replacements. For example, with [A] collected
    // and a new B where isSubtype(B, A) holds, A is merged into B and the list becomes [B].
    dependencies.add(edge);
  }

  /**
   * An edge drawn from one class to another is written into the source class: a class implements
   * an interface and extends a class, an interface extends an interface. No edge is made where the
   * source wouldn't compile: an interface, an enum, a record or a class that extends one already
   * can't extend a class, no class extends a final class, and no class inherits from itself.
   */
  @Override
  public @Nullable DiagramEdge<PsiElement> createEdge(@NotNull DiagramNode<PsiElement> from, @NotNull DiagramNode<PsiElement> to) {
    // The two isInheritorOrSelf checks reject cycles and self-edges: when B already extends A,
    // neither A to B nor B to A is made. The last condition applies only when the target is a
    // class, not an interface.
    if (!(from.getIdentifyingElement() instanceof PsiClass source) || !(to.getIdentifyingElement() instanceof PsiClass target) ||
        isInheritorOrSelf(source, target) || isInheritorOrSelf(target, source) || target.hasModifierProperty(PsiModifier.FINAL) ||
        !target.isInterface() && (source.isInterface() || source.isEnum() || source.isRecord() || source.getExtendsList().getReferenceElements().length > 0)) {
      return null;
    }
    // An interface target goes into a class's implements list but into an interface's extends
    // list. A class target always goes into extends, which the check above has already found
    // empty.
    PsiReferenceList list = target.isInterface() && !source.isInterface() ? source.getImplementsList() : source.getExtendsList();
    // This changes the source file's PSI directly, which the platform allows only inside a write
    // action held by the caller.
    list.add(JavaPsiFacade.getInstance(getProject()).getElementFactory().createClassReferenceElement(target));
    // the code is analysed anew, so the classes are found again by name
    String sourceName = source.getQualifiedName();
    // A class without a qualified name, such as a local or anonymous class, gives null here, and
    // Objects.equals then matches only another class with a null name.
    String targetName = target.getQualifiedName();
    // The refresh rebuilds myEdges, where the new extends or implements reference now shows up as
    // a class edge.
    refreshDataModel();
    // Returns the first edge between the two classes in myEdges, which may be an earlier one such
    // as a nesting edge. It is null when either class is no longer shown.
    return myEdges.stream()
      .filter(edge -> edge.getSource().getIdentifyingElement() instanceof PsiClass s && Objects.equals(s.getQualifiedName(), sourceName) &&
                      edge.getTarget().getIdentifyingElement() instanceof PsiClass t && Objects.equals(t.getQualifiedName(), targetName))
      .findFirst().orElse(null);
  }

  /**
   * Each query starts with a fresh visited set.
   */
  private static boolean isInheritorOrSelf(@NotNull PsiClass aClass, @NotNull PsiClass base) {
    return isInheritorOrSelf(aClass, base, new HashSet<>());
  }

  private static boolean isInheritorOrSelf(@NotNull PsiClass aClass, @NotNull PsiClass base, @NotNull Set<PsiClass> visited) {
    // True when aClass is base or reaches it through getSupers. The visited set stops loops in
    // cyclic hierarchies and stops repeated walks of shared supertypes; for example, an interface
    // reached by two paths is searched once.
    return aClass.equals(base) || visited.add(aClass) && Arrays.stream(aClass.getSupers()).anyMatch(it -> isInheritorOrSelf(it, base, visited));
  }

  public boolean containsKotlinClassesOnly() {
    List<PsiClass> classes = myNodes.keySet().stream().filter(PsiClass.class::isInstance).map(PsiClass.class::cast).toList();
    // A diagram with no class nodes, such as an empty one or one with only packages, gives false,
    // and so does a single Java class among Kotlin ones.
    return !classes.isEmpty() && classes.stream().allMatch(UmlKotlinUtils::isFromKotlin);
  }

  /**
   * True when the field or method is the field, getter or setter of one of the class's properties.
   */
  public boolean isPartOfProperty(@NotNull PsiClass psiClass, @NotNull PsiMember member) {
    // Reads the cached items, so the result reflects the class's members as they were when its
    // items were last built.
    return getItemsOf(psiClass).getProperties().stream()
      .anyMatch(it -> member.equals(it.getField()) || member.equals(it.getGetter()) || member.equals(it.getSetter()));
  }

  public @NotNull JavaUmlNodeItems getItemsOf(@NotNull PsiElement element) {
    // Casts the element manager to JavaUmlElementManager, so this model's provider must be the
    // Java one. Items are built once per element and kept until the next refresh clears myItems.
    return myItems.computeIfAbsent(element, it -> ((JavaUmlElementManager)getProvider().getElementManager()).getNodeJavaUmlItems(it));
  }

  public @Nullable Icon getItemIcon(@NotNull PsiElement nodeElement, @Nullable Object item) {
    // Icon, name and type lookups share the cached items and may build them on their first call
    // for an element.
    return getItemsOf(nodeElement).getItemIcon(item);
  }

  public @Nullable SimpleColoredText getItemName(@NotNull PsiElement nodeElement, @Nullable Object item) {
    return getItemsOf(nodeElement).getItemName(item);
  }

  public @Nullable SimpleColoredText getItemType(@NotNull PsiElement nodeElement, @Nullable Object item) {
    return getItemsOf(nodeElement).getItemType(item);
  }
}
