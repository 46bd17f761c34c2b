/*
 * Plugs Java class diagrams into the diagram framework by supplying an ID, managers, resolvers, a
 * data model factory and the actions for creating new elements. Most collaborators are
 * application-level services looked up on every call, so all diagrams share them. The ordering
 * manager, the node content manager from createNodeContentManager, the data model and the scope
 * manager are built fresh on each call. The element manager is one instance per provider and holds
 * a reference back to it. The refined presentable name picks Java or Kotlin from the elements a
 * diagram is opened on, and falls back to Java.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramColorManager;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdgeCreationPolicy;
import com.intellij.diagram.DiagramItemOrderingManager;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramPsiScopeManager;
import com.intellij.diagram.DiagramRelationshipManager;
import com.intellij.diagram.DiagramScopeManager;
import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.diagram.DiagramVisibilityManager;
import com.intellij.diagram.actions.DiagramCreateNewElementAction;
import com.intellij.diagram.actions.DiagramCreateNewNodeElementAction;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.uml.java.actions.NewEnumConstant;
import com.intellij.uml.java.actions.NewJavaClass;
import com.intellij.uml.java.actions.NewJavaConstructor;
import com.intellij.uml.java.actions.NewJavaEnum;
import com.intellij.uml.java.actions.NewJavaField;
import com.intellij.uml.java.actions.NewJavaInterface;
import com.intellij.uml.java.actions.NewJavaMethod;
import com.intellij.uml.java.actions.NewJavaRecord;
import com.intellij.uml.java.utils.LightElementFacade;
import com.intellij.uml.utils.DiagramBundle;

import java.util.Collection;
import java.util.stream.Stream;

import org.intellij.lang.annotations.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaUmlProvider extends DiagramProvider<PsiElement> {
  /**
   * Returned by getID, so it must fit that method's pattern: only letters, digits, underscores and
   * hyphens.
   */
  public static final String ID = "JAVA";

  private final JavaUmlElementManager myElementManager = new JavaUmlElementManager();

  public JavaUmlProvider() {
    // Field initializers run before the constructor body, so myElementManager already exists when
    // it is given this back-reference.
    myElementManager.setUmlProvider(this);
  }

  @Override
  public @NotNull @Pattern("[a-zA-Z0-9_-]*") String getID() {
    return ID;
  }

  @Override
  public @NotNull DiagramVisibilityManager createVisibilityManager() {
    // Despite the method name, an application service is returned, so every caller gets the same
    // shared instance rather than a new one.
    return ApplicationManager.getApplication().getService(JavaUmlVisibilityManager.class);
  }

  @Override
  public @NotNull DiagramItemOrderingManager createItemOrderingManager() {
    return new JavaUmlOrderingManager();
  }

  @Override
  public @NotNull DiagramNodeContentManager getNodeContentManager() {
    // Returns the shared service, while createNodeContentManager below builds a separate instance
    // on each call.
    return ApplicationManager.getApplication().getService(JavaUmlCategoryManager.class);
  }

  @Override
  public @NotNull DiagramNodeContentManager createNodeContentManager() {
    return new JavaUmlCategoryManager();
  }

  @Override
  public @NotNull JavaUmlElementManager getElementManager() {
    return myElementManager;
  }

  @Override
  public @NotNull DiagramVfsResolver<PsiElement> getVfsResolver() {
    return ApplicationManager.getApplication().getService(JavaUmlVfsResolver.class);
  }

  @Override
  public @NotNull DiagramRelationshipManager<PsiElement> getRelationshipManager() {
    return ApplicationManager.getApplication().getService(JavaUmlRelationshipManager.class);
  }

  @Override
  public @NotNull String getPresentableName() {
    return DiagramBundle.message("uml.0.presentable.name", JavaLanguage.INSTANCE.getDisplayName());
  }

  @Override
  public @NotNull String getRefinedPresentableName(@Nullable PsiElement element,
                                                   @NotNull Collection<PsiElement> additionalElements) {

    // Tries element first, then additionalElements in order. Each one is swapped for its source
    // PSI if LightElementFacade gives one, else for its navigation element, else kept as is. Null
    // entries are dropped, and the first whose language is Java or has the ID "kotlin" wins.
    // Example: with a null element and one Kotlin class, the name uses Kotlin's display name. With
    // no match at all, Java is used.
    Language language = Stream.concat(Stream.of(element), additionalElements.stream())
      .map(it -> {
        PsiElement elemSource = LightElementFacade.asSourcePsi(it);
        // Stream.of(element) can carry a null element, so getNavigationElement is only called on a
        // non-null item.
        PsiElement itemNavigationElement = it != null
                                           ? it.getNavigationElement()
                                           : null;
        return elemSource != null ? elemSource : itemNavigationElement != null ? itemNavigationElement : it;
      })
      .filter(it -> it != null)
      .map(it -> {
        try {
          Language lang = it.getLanguage();
          return lang.is(JavaLanguage.INSTANCE) || "kotlin".equals(lang.getID()) ? lang : null;
        }
        catch (Exception e) {
          // Any exception from getLanguage counts as no match for that element, so one bad element
          // cannot break the whole name.
          return null;
        }
      })
      .filter(it -> it != null)
      .findFirst()
      .orElse(JavaLanguage.INSTANCE);

    return DiagramBundle.message("uml.0.presentable.name", language.getDisplayName());
  }

  @Override
  public @NotNull DiagramDataModel<PsiElement> createDataModel(@NotNull Project project,
                                                               @Nullable PsiElement element,
                                                               @Nullable VirtualFile file,
                                                               @NotNull DiagramPresentationModel presentationModel) {
    return new JavaUmlDataModel(project, element, file, presentationModel);
  }

  @Override
  public @NotNull DiagramColorManager getColorManager() {
    return ApplicationManager.getApplication().getService(JavaUmlColorManager.class);
  }

  @Override
  public @NotNull DiagramExtras<PsiElement> getExtras() {
    return ApplicationManager.getApplication().getService(JavaUmlExtras.class);
  }

  @Override
  public DiagramEdgeCreationPolicy<PsiElement> getEdgeCreationPolicy() {
    return ApplicationManager.getApplication().getService(JavaUmlEdgeCreationPolicy.class);
  }

  /**
   * Lazy holder: the arrays are only built when one of the two getters below is first called, and
   * class initialization makes this happen once. The same arrays go to every caller, so changing
   * their contents would affect every provider.
   */
  private static final class Holder {
    static final DiagramCreateNewElementAction[] ACTIONS = new DiagramCreateNewElementAction[]{
      new NewJavaClass(),
      new NewJavaInterface(),
      new NewJavaEnum(),
      new NewJavaRecord()
    };
    static final DiagramCreateNewNodeElementAction[] NODE_ACTIONS = new DiagramCreateNewNodeElementAction[]{
      new NewJavaField(),
      new NewJavaMethod(),
      new NewJavaConstructor(),
      new NewEnumConstant()
    };
  }

  @Override
  public DiagramCreateNewElementAction @NotNull [] getCreateNewActions() {
    return Holder.ACTIONS;
  }

  @Override
  public DiagramCreateNewNodeElementAction<PsiElement, ?> @NotNull [] getCreateNewNodeElementActions() {
    return Holder.NODE_ACTIONS;
  }

  @Override
  public DiagramScopeManager<PsiElement> createScopeManager(@NotNull Project project) {
    // A new PSI scope manager is built for each call, tied to the given project.
    return new DiagramPsiScopeManager(project);
  }
}
