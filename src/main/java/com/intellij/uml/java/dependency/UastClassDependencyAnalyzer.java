/*
 * Collects the outgoing dependencies of one class for a UML diagram. `compute` reads the diagram
 * settings, picks a physical element for the class and walks its PSI tree recursively. Each PSI
 * element that converts to a field, call, simple name reference or type reference is handed to a
 * non-recursive UAST visitor. That visitor resolves target classes, picks a relationship kind,
 * filters it by the settings and appends the result to a list that `compute` returns. Types of
 * fields and type references are walked by a type visitor that reports each class it finds and
 * whether that class sits inside a collection or array.
 */
package com.intellij.uml.java.dependency;

import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.diagram.DiagramRelationshipInfoAdapter;
import com.intellij.diagram.settings.DiagramConfiguration;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiRecursiveElementVisitor;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiTypeVisitor;
import com.intellij.psi.util.PsiUtil;
import com.intellij.uml.java.JavaUmlRelationships;
import com.intellij.uml.java.utils.LightElementFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnonymousClass;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UComment;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UReferenceExpression;
import org.jetbrains.uast.USimpleNameReferenceExpression;
import org.jetbrains.uast.UTypeReferenceExpression;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.visitor.AbstractUastNonRecursiveVisitor;

public final class UastClassDependencyAnalyzer implements
  RelationshipAnalyzer<@NotNull PsiClass, @NotNull RelationshipAnalysisSimpleResult<PsiClass>> {
  @Override
  public @NotNull Collection<RelationshipAnalysisSimpleResult<PsiClass>> compute(final @NotNull PsiClass source) {
    // The settings are read once per call, and their flags decide in `add` which relationship
    // kinds are kept.
    final DependenciesConfiguration conf = DependenciesConfiguration.fromUmlConfiguration(DiagramConfiguration.getInstance());
    final PsiElement initial = getPhysicalElement(source);

    // A fresh visitor per call keeps the visited set and the result list from being shared between
    // analyses.
    final var uastVisitor = new MyDependencyCollectingVisitor(source, conf);
    initial.accept(uastVisitor.asPsiVisitor());

    return uastVisitor.getCollectedDependencies();
  }

  /**
   * Prefers the navigation element, then the source PSI of the class, then the class itself.
   */
  private static @NotNull PsiElement getPhysicalElement(final @NotNull PsiClass psiClass) {
    final PsiElement sourcePsi = LightElementFacade.asSourcePsi(psiClass);
    final PsiElement navigationElement = psiClass.getNavigationElement();

    // The navigation element wins when non-null; the source PSI is used only when there is no
    // navigation element, and the class itself only when both are null.
    return navigationElement != null
           ? navigationElement
           : sourcePsi != null
             ? sourcePsi
             : psiClass;
  }

  private static final class MyDependencyCollectingVisitor extends AbstractUastNonRecursiveVisitor {
    private final @NotNull PsiClass myClass;
    private final @NotNull List<RelationshipAnalysisSimpleResult<PsiClass>> myDependencies = new ArrayList<>();
    private final @NotNull DependenciesConfiguration myConf;
    /**
     * Source PSI elements already handled: the first visit records an element and later visits
     * skip it. A HashSet accepts null, so after one node without source PSI, every later such node
     * counts as visited.
     */
    private final @NotNull Set<PsiElement> myAlreadyVisited = new HashSet<>();

    private MyDependencyCollectingVisitor(final @NotNull PsiClass psiClass, final @NotNull DependenciesConfiguration conf) {
      myClass = psiClass;
      myConf = conf;
    }

    /** Return non-recursive UAST visitor as child of recursive PSI visitor */
    public @NotNull PsiElementVisitor asPsiVisitor() {
      return new PsiRecursiveElementVisitor() {
        @Override
        public void visitElement(final @NotNull PsiElement element) {
          // Elements that do not convert to one of the expected UAST types give null and are not
          // visited themselves.
          final UElement uElement = UastContextKt.toUElementOfExpectedTypes(element, OUR_EXPECTED_UAST_TYPES);
          if (uElement != null) {
            uElement.accept(MyDependencyCollectingVisitor.this);
          }

          // Recursion into children is driven here by the PSI walk, not by the UAST visitor, whose
          // visit methods all return false.
          super.visitElement(element);
        }
      };
    }

    private boolean shouldNotVisit(final @NotNull UElement node) {
      return isAlreadyVisited(node) || isInsideInnerClass(node);
    }

    private boolean isAlreadyVisited(final @NotNull UElement uElement) {
      final PsiElement sourcePsi = uElement.getSourcePsi();
      if (!myAlreadyVisited.contains(sourcePsi)) {
        myAlreadyVisited.add(sourcePsi);
        return false;
      }
      return true;
    }

    /**
     * Walks the node and its parents to the first enclosing class that is not anonymous. The node
     * counts as inner unless that class has the analysed class's qualified name, and it also
     * counts as inner when no class is found. For example, a call inside an anonymous listener in
     * a method of the analysed class is still analysed.
     */
    private boolean isInsideInnerClass(final @NotNull UElement node) {
      return StreamEx.of(UElementKt.getWithContainingElements(node).iterator())
        .select(UClass.class) // anonymous classes are fine
        .findFirst(it -> !(it instanceof UAnonymousClass))
        .map(it -> !Objects.equals(myClass.getQualifiedName(), it.getQualifiedName()))
        .orElse(true);
    }

    /**
     * True when the node or any of its parents is a comment, as for a class reference in a doc
     * comment.
     */
    private static boolean isInsideDocs(final @NotNull UElement node) {
      return StreamEx.of(UElementKt.getWithContainingElements(node).iterator()).anyMatch(it -> it instanceof UComment);
    }

    private static @NotNull DiagramRelationshipInfo inferDependencyRelationship(final @NotNull UElement node) {
      return isInsideDocs(node)
             ? JavaUmlRelationships.LINK_IN_DOCS
             : JavaUmlRelationships.DEPENDENCY;
    }

    @Override
    public boolean visitField(final @NotNull UField field) {
      if (shouldNotVisit(field)) {
        return false;
      }

      final String fieldName = field.getName();
      final UTypeReferenceExpression typeReference = field.getTypeReference();
      if (typeReference == null) {
        return false;
      }

      // Keeps one relationship per target class for this field: for `Map<Foo, Foo>` the class Foo
      // is reported only once.
      final var visitedClasses = new HashSet<PsiClass>();

      // Trace for `Map<String, List<String>>`: Map is reported to-one; since Map is a collection,
      // String and List are reported to-many; List is not descended again, because the visitor is
      // already inside a collection.
      typeReference.getType().accept(new MyTypeRecursiveVisitor((psiClass, isInsideCollection) -> {
        if (!visitedClasses.contains(psiClass)) {
          visitedClasses.add(psiClass);

          final var relationship = new DiagramRelationshipInfoAdapter.Builder(
            isInsideCollection
            ? JavaUmlRelationships.TO_MANY
            : JavaUmlRelationships.TO_ONE
          ).setBottomTargetLabel(
            fieldName != null
            ? new DiagramRelationshipInfoAdapter.MutableColoredLabel(fieldName)
            : null
          ).create();

          add(psiClass, relationship, getNavigatable(field.getSourcePsi()));
        }
      }));

      return false;
    }

    @Override
    public boolean visitCallExpression(final @NotNull UCallExpression node) {
      if (shouldNotVisit(node)) {
        return false;
      }

      // A call with a class reference, such as a constructor call, yields a create relationship.
      // Creating an anonymous class is mapped to its named base class.
      final UReferenceExpression constructingClassReference = node.getClassReference();
      if (constructingClassReference != null) {
        final PsiElement psiElement = constructingClassReference.resolve();
        final PsiClass psiClass = findConcreteClass(psiElement instanceof PsiClass
                                                    ? (PsiClass)psiElement
                                                    : null);
        if (psiClass != null) {
          add(psiClass, JavaUmlRelationships.CREATE, getNavigatable(node.getSourcePsi()));
        }
      }
      else {
        // Any other call yields a relationship to the class that declares the resolved method; an
        // unresolved method, or one without a containing class, adds nothing.
        final PsiMethod resolvedMethod = node.resolve();
        if (resolvedMethod != null) {
          final PsiClass psiClass = resolvedMethod.getContainingClass();
          if (psiClass != null) {
            add(psiClass, inferDependencyRelationship(node), getNavigatable(node.getSourcePsi()));
          }
        }
      }

      return false;
    }

    @Override
    public boolean visitSimpleNameReferenceExpression(final @NotNull USimpleNameReferenceExpression node) {
      if (shouldNotVisit(node)) {
        return false;
      }

      // Only names that resolve to a class are reported; names that resolve to variables, methods
      // or nothing are ignored.
      final PsiElement psiElement = node.resolve();
      if (psiElement instanceof PsiClass) {
        add((PsiClass)psiElement, inferDependencyRelationship(node), getNavigatable(node.getSourcePsi()));
      }

      return false;
    }

    @Override
    public boolean visitTypeReferenceExpression(final @NotNull UTypeReferenceExpression node) {
      if (shouldNotVisit(node)) {
        return false;
      }

      // Every class in the type is reported with the same doc-or-code relationship, and the
      // collection flag is ignored here.
      node.getType().accept(new MyTypeRecursiveVisitor((psiClass, isInsideCollection) ->
                                                         add(psiClass, inferDependencyRelationship(node), getNavigatable(node.getSourcePsi()))));

      return false;
    }

    /**
     * Conversion filter for `asPsiVisitor`; each type listed has a matching visit method above.
     */
    private static final Class<? extends UElement> @NotNull [] OUR_EXPECTED_UAST_TYPES = new Class[]{
      UField.class,
      UCallExpression.class,
      USimpleNameReferenceExpression.class,
      UTypeReferenceExpression.class,
    };

    private @NotNull List<RelationshipAnalysisSimpleResult<PsiClass>> getCollectedDependencies() {
      return myDependencies;
    }

    private void add(final @NotNull PsiClass target,
                     final @NotNull DiagramRelationshipInfo relationshipInfo,
                     final @Nullable PsiElement navigatableElement) {
      // Relationships are matched to kinds by name. A kind whose display flag is off is dropped,
      // and so is any relationship whose target has the analysed class's qualified name when
      // cyclic display is off.
      if (DiagramRelationshipInfoAdapter.equalsByName(relationshipInfo, JavaUmlRelationships.TO_ONE) && !myConf.myShowOneToOne ||
          DiagramRelationshipInfoAdapter.equalsByName(relationshipInfo, JavaUmlRelationships.TO_MANY) && !myConf.myShowOneToMany ||
          DiagramRelationshipInfoAdapter.equalsByName(relationshipInfo, JavaUmlRelationships.DEPENDENCY) && !myConf.myShowUsagesInCode ||
          DiagramRelationshipInfoAdapter.equalsByName(relationshipInfo, JavaUmlRelationships.LINK_IN_DOCS) && !myConf.myShowLinksInDocs ||
          Objects.equals(myClass.getQualifiedName(), target.getQualifiedName()) && !myConf.myShowCyclic) { // skip showing target
        return;
      }

      // Constructor-call relationships have their own flag.
      if (DiagramRelationshipInfoAdapter.equalsByName(relationshipInfo, JavaUmlRelationships.CREATE) && !myConf.myShowNewExpressions) {
        return;
      }

      // Duplicates across different nodes are kept, so one target may appear several times.
      myDependencies.add(new RelationshipAnalysisSimpleResult<>(target, relationshipInfo, navigatableElement));
    }

    /**
     * A non-navigatable element is replaced with null, so the result then carries no navigation
     * target.
     */
    private static @Nullable PsiElement getNavigatable(final @Nullable PsiElement psiElement) {
      return psiElement instanceof Navigatable
        ? psiElement
        : null;
    }

    /**
     * Follows chains of anonymous classes to their first named base class. For example, `new
     * Runnable() {}` gives Runnable. Returns null when the input is null or a base type does not
     * resolve.
     */
    private static @Nullable PsiClass findConcreteClass(@Nullable PsiClass psiClass) {
      while (true) {
        if (!(psiClass instanceof PsiAnonymousClass)) return psiClass;
        psiClass = PsiUtil.resolveClassInType(((PsiAnonymousClass)psiClass).getBaseClassType());
      }
    }
  }

  /**
   * Reports the class of the visited type, then descends once into the type arguments or array
   * component of the outermost collection-like type.
   */
  private static final class MyTypeRecursiveVisitor extends PsiTypeVisitor<Object> {
    private final @NotNull BiConsumer<PsiClass, Boolean> myCallback;
    /**
     * True only while descending into a collection's components; nested collections are not
     * descended again.
     */
    private boolean myIsInsideCollection;

    private MyTypeRecursiveVisitor(final @NotNull BiConsumer<PsiClass, Boolean> callback) {
      myCallback = callback;
    }

    @Override
    public @Nullable Object visitType(final @NotNull PsiType type) {
      final PsiClass psiClass = typeToClass(type);

      // Type parameters such as `T` are neither reported nor descended into.
      if (psiClass instanceof PsiTypeParameter) {
        return null;
      }

      if (psiClass != null) {
        myCallback.accept(psiClass, myIsInsideCollection);
      }

      // For `Foo[][]`, the array itself resolves to no class, but it counts as a collection, so
      // the deep component Foo is reported as to-many.
      if (!myIsInsideCollection && isCollection(type)) {
        this.myIsInsideCollection = true;
        visitSubComponentsRecursively(type);
        // Reset so that later types visited by this visitor start outside a collection again.
        this.myIsInsideCollection = false;
      }

      return null;
    }

    private void visitSubComponentsRecursively(final @NotNull PsiType type) {
      if (type instanceof PsiClassType) {
        // A wildcard argument such as `? extends Foo` is not a class type, so nothing is reported
        // for Foo.
        for (final var typeParameter : ((PsiClassType)type).getParameters()) {
          typeParameter.accept(this);
        }
      }
      else if (type instanceof PsiArrayType) {
        type.getDeepComponentType().accept(this);
      }
    }

    private static @Nullable PsiClass typeToClass(final @NotNull PsiType psiType) {
      return psiType instanceof PsiClassType
             ? ((PsiClassType)psiType).resolve()
             : null;
    }

    /**
     * A type counts as a collection if it is an array, or if its class or any interface reached
     * through its interfaces has a listed name. For example, ArrayList matches through List,
     * Collection and Iterable. Superclasses are not followed.
     */
    private static boolean isCollection(final @NotNull PsiType type) {
      if (type instanceof PsiArrayType) {
        return true;
      }

      final PsiClass aClass = typeToClass(type);
      if (aClass == null) {
        return false;
      }

      return Stream
        .concat(Stream.of(aClass), getAllInterfaces(aClass))
        .map(it -> it.getQualifiedName())
        .anyMatch(it -> it != null && OUR_COLLECTION_BASE_TYPES.contains(it));
    }

    /**
     * Recursively flattens the interface hierarchy; an interface reached by several paths appears
     * more than once.
     */
    private static @NotNull Stream<PsiClass> getAllInterfaces(final @NotNull PsiClass psiClass) {
      return Arrays
        .stream(psiClass.getInterfaces())
        .flatMap(it -> Stream.concat(Stream.of(it), getAllInterfaces(it)));
    }

    /**
     * Matched against qualified names; the set covers Java, Kotlin and Guava base types.
     */
    private static final @NotNull Set<@NotNull String> OUR_COLLECTION_BASE_TYPES = Set.of(
      "java.lang.Iterable",
      "java.util.Map",
      "java.util.Dictionary",

      "kotlin.collections.Iterable",
      "kotlin.collections.Map",

      "com.google.common.collect.Multimap",
      "com.google.common.collect.RangeMap",
      "com.google.common.collect.RangeSet",
      "com.google.common.collect.Table"
    );
  }
}
