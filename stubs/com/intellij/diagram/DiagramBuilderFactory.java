// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class DiagramBuilderFactory {
  private static final DiagramBuilderFactory INSTANCE = new DiagramBuilderFactory();

  public static DiagramBuilderFactory getInstance() {
    return INSTANCE;
  }

  /** The diagram of the seed: the provider's data model, linked to a content manager of its own, refreshed. */
  public <T> DiagramBuilder create(Project project, DiagramProvider<T> provider, T element, VirtualFile file) {
    DiagramDataModel<T> model = provider.createDataModel(project, element, file, new DiagramPresentationModel());
    DiagramNodeContentManager contentManager = provider.createNodeContentManager();
    if (contentManager instanceof AbstractDiagramNodeContentManager manager) manager.setDataModel(model);
    model.setNodeContentManager(contentManager);
    DiagramBuilder builder = new DiagramBuilder(project, provider, model, element);
    builder.update();
    return builder;
  }

  /** The diagram of a saved state: its seed and nodes found again by name; a name that no longer resolves is dropped. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public DiagramBuilder create(Project project, DiagramState state, VirtualFile file) {
    DiagramProvider provider = DiagramProvider.findByID(state.getProviderId());
    DiagramBuilder builder = create(project, provider, provider.getVfsResolver().resolveInitElementByFQN(state.getSeed(), project), file);
    for (String name : state.getNodes()) {
      Object element = provider.getVfsResolver().resolveElementByFQN(name, project);
      if (element != null) ((DiagramDataModel)builder.getDataModel()).addElement(element);
    }
    return builder;
  }

  public DiagramBuilder getModelBuilder(DiagramBuilder builder) {
    return builder;
  }
}
