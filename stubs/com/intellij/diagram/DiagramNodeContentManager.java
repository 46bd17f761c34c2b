// Stand-in for the host IDE's API.
package com.intellij.diagram;

public interface DiagramNodeContentManager {
  DiagramCategory[] getContentCategories();

  boolean isInCategory(Object nodeElement, Object item, DiagramCategory category, DiagramBuilder builder);

  boolean isCategoryEnabled(DiagramCategory category);

  void setCategoryEnabled(DiagramCategory category, boolean enabled);
}
