// Stand-in for the host IDE's API.
package com.intellij.diagram;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDiagramNodeContentManager implements DiagramNodeContentManager {
  private final Map<DiagramCategory, Boolean> myEnabled = new HashMap<>();
  private DiagramDataModel<?> myDataModel;

  public DiagramDataModel<?> getDataModel() {
    return myDataModel;
  }

  public void setDataModel(DiagramDataModel<?> dataModel) {
    myDataModel = dataModel;
  }

  @Override
  public boolean isCategoryEnabled(DiagramCategory category) {
    return myEnabled.getOrDefault(category, category.isEnabledByDefault());
  }

  @Override
  public void setCategoryEnabled(DiagramCategory category, boolean enabled) {
    myEnabled.put(category, enabled);
  }
}
