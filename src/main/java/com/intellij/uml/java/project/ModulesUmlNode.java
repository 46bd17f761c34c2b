package com.intellij.uml.java.project;

import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.PsiDiagramNode;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * A node of the modules diagram: a module or a library.
 */
public final class ModulesUmlNode extends PsiDiagramNode<ModuleItem> {
  public ModulesUmlNode(@NotNull ModuleItem item, @NotNull DiagramProvider<ModuleItem> provider) {
    super(item, provider);
  }

  @Override
  public @NotNull Icon getIcon() {
    // The icon follows the item: the library icon for libraries, the closed content-root icon for
    // modules.
    return getIdentifyingElement().getIcon();
  }
}
