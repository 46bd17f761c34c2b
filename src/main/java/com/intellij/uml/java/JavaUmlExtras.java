/*
 * Supplies the Java-specific extras of a UML diagram: element providers for implementations and
 * parents, drag-and-drop, node highlighting, an add-element action and an extra group of
 * dependency settings. It also publishes a navigation target for the node member being edited.
 * Providers, drag-and-drop support, highlighter and settings are static, so every diagram of this
 * application-level service gets the same instances. The settings group is filled once in the
 * static initializer, before any getter can return it.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramElementsProvider;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramNodeEditingManager;
import com.intellij.diagram.actions.DiagramAddElementAction;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.diagram.extras.UmlNodeHighlighter;
import com.intellij.diagram.extras.providers.DiagramDnDProvider;
import com.intellij.diagram.settings.DiagramConfigElement;
import com.intellij.diagram.settings.DiagramConfigGroup;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.components.Service;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.uml.java.actions.JavaAddElementAction;
import com.intellij.uml.java.providers.PsiClassImplementations;
import com.intellij.uml.java.providers.PsiClassParents;
import com.intellij.uml.java.utils.DiagramJavaBundle;
import com.intellij.uml.java.utils.LightElementFacade;
import com.intellij.uml.utils.DiagramBundle;
import com.intellij.util.ObjectUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Service(Service.Level.APP)
public final class JavaUmlExtras extends DiagramExtras<PsiElement> {
  /**
   * Implementations come before parents in the returned array.
   */
  private static final DiagramElementsProvider[] providers = {new PsiClassImplementations(), new PsiClassParents()};
  /**
   * Holds a single group; the static block below indexes it at 0.
   */
  private static final DiagramConfigGroup[] settings = {
    new DiagramConfigGroup(DiagramBundle.message("uml.dependencies.settings.group.title"))
  };

  static {
    // Six toggles are added in order; one-to-one, one-to-many and others default on, while usages,
    // links in docs and cyclic default off.
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.show.one.to.one"), true));
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.show.one.to.many"), true));
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.show.usages"), false));
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.show.links.in.docs"), false));
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.show.cyclic"), false));
    settings[0].addElement(new DiagramConfigElement(DiagramJavaBundle.message("config.element.others"), true));
  }

  @Override
  public DiagramElementsProvider<PsiElement> @NotNull [] getElementsProviders() {
    return providers;
  }

  private static final JavaUmlDnDSupport dndSupport = new JavaUmlDnDSupport();
  private static final JavaUmlNodeHighlighter myHighlighter = new JavaUmlNodeHighlighter();

  @Override
  public DiagramDnDProvider<PsiElement> getDnDProvider() {
    return dndSupport;
  }

  @Override
  public UmlNodeHighlighter<PsiElement> getNodeHighlighter() {
    return myHighlighter;
  }

  @Override
  public DiagramConfigGroup @NotNull [] getAdditionalDiagramSettings() {
    return settings;
  }

  @Override
  public DiagramAddElementAction getAddElementHandler() {
    // Unlike the other getters, each call builds a fresh action.
    return new JavaAddElementAction();
  }

  @Override
  public boolean isExpandCollapseActionsImplemented() { return true; }

  @Override
  public void uiDataSnapshot(
    @NotNull DataSink sink,
    @NotNull List<DiagramNode<PsiElement>> selected,
    @NotNull DiagramBuilder builder) {

    var manager = DiagramNodeEditingManager.getInstance();
    // The value currently being edited; a null or non-PSI value adds nothing to the data sink.
    var element = ObjectUtils.tryCast(manager.getCurrentValue(), PsiElement.class);
    if (element == null) return;

    // Registered lazily, so the source lookup runs only when a navigatable is requested.
    sink.lazy(CommonDataKeys.NAVIGATABLE, () -> {
      var s = LightElementFacade.asSourcePsi(element);
      // Maps a light element to its source PSI, and gives null when that source cannot be
      // navigated to.
      return s instanceof Navigatable o ? o : null;
    });
  }
}
