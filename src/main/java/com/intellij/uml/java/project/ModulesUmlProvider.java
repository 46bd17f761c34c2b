/*
 * Ties the modules diagram together. It holds one element manager, one resolver and one set of
 * extras, each made once with the provider. createDataModel builds a ModulesUmlDataModel seeded
 * with the element the diagram is opened on, and that model finds its nodes and edges itself.
 */
package com.intellij.uml.java.project;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramRelationshipManager;
import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.diagram.extras.DiagramNodeAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.uml.java.project.actions.ShowPathsToModuleAction;
import com.intellij.uml.java.utils.DiagramJavaBundle;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Diagram provider for modules: a module and the modules it depends on, with "Show paths to a
 * module" on their nodes.
 */
public final class ModulesUmlProvider extends DiagramProvider<ModuleItem> {
  public static final String ID = "MODULES";

  private final ModulesUmlElementManager myElementManager = new ModulesUmlElementManager();
  private final ModulesUmlVfsResolver myVfsResolver = new ModulesUmlVfsResolver();
  private final DiagramExtras<ModuleItem> myExtras = new DiagramExtras<>() {
    // Built once per provider, so every call to getNodeActions returns the same immutable list,
    // which holds one action.
    private final List<DiagramNodeAction<ModuleItem>> myActions = List.of(new ShowPathsToModuleAction());

    @Override
    public List<DiagramNodeAction<ModuleItem>> getNodeActions() {
      return myActions;
    }
  };

  public ModulesUmlProvider() {
    // The element manager is created by a field initialiser, so it can only be bound to this
    // provider here, once the provider exists.
    myElementManager.setUmlProvider(this);
  }

  @Override
  public @NotNull String getID() {
    return ID;
  }

  @Override
  public @NotNull ModulesUmlElementManager getElementManager() {
    return myElementManager;
  }

  @Override
  public @NotNull DiagramVfsResolver<ModuleItem> getVfsResolver() {
    return myVfsResolver;
  }

  @Override
  public @NotNull DiagramRelationshipManager<ModuleItem> getRelationshipManager() {
    // Answers null for every pair of elements and every category, so this manager reports no
    // relationships. Edges come only from the data model.
    return (e1, e2, category) -> null;
  }

  @Override
  public @NotNull String getPresentableName() {
    return DiagramJavaBundle.message("modules.diagram.name");
  }

  @Override
  public @NotNull DiagramDataModel<ModuleItem> createDataModel(@NotNull Project project,
                                                               @Nullable ModuleItem element,
                                                               @Nullable VirtualFile file,
                                                               @NotNull DiagramPresentationModel presentationModel) {
    return new ModulesUmlDataModel(project, this, element);
  }

  @Override
  public @NotNull DiagramExtras<ModuleItem> getExtras() {
    return myExtras;
  }
}
