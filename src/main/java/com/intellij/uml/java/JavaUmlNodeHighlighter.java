/*
 * Highlights, when exactly one class node is selected, the other classes of that class's package
 * together with every package node in the diagram. selectionChanged does nothing, so all the work
 * happens in onNodeSelected. That method returns an empty list whenever there is nothing useful to
 * highlight.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.extras.UmlNodeHighlighter;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.PsiUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class JavaUmlNodeHighlighter implements UmlNodeHighlighter<PsiElement> {

  @Override
  public @NotNull List<DiagramNode<PsiElement>> onNodeSelected(@NotNull List<DiagramNode<PsiElement>> selectedNodes,
                                                               @NotNull DiagramDataModel<PsiElement> dataModel) {
    // Selecting no nodes or several nodes highlights nothing.
    if (selectedNodes.size() != 1) {
      return List.of();
    }

    DiagramNode<PsiElement> selected = selectedNodes.get(0);

    PsiElement element = selected.getIdentifyingElement();
    if (!(element instanceof PsiClass)) {
      return List.of();
    }

    final String packageName = PsiUtil.getPackageName((PsiClass)element);
    if (packageName == null) {
      return List.of();
    }

    Collection<DiagramNode<PsiElement>> nodes = dataModel.getNodes();
    // The filter keeps the selected class itself, since it shares its own package. It also keeps
    // every package node, whatever its name.
    List<DiagramNode<PsiElement>> result = ContainerUtil.filter(nodes, node -> {
      PsiElement elem = node.getIdentifyingElement();

      return (elem instanceof PsiPackage) ||
             (elem instanceof PsiClass && packageName.equals(PsiUtil.getPackageName((PsiClass)elem)));
    });

    // The result is returned only if it is a strict subset of the diagram and holds more than one
    // node. Example: with A and B in p, C in q, and package node p, the filter keeps A, B and p,
    // three of four nodes, so they are highlighted. If every node matched, or only A remained, the
    // list would be empty.
    if (nodes.size() != result.size() && result.size() > 1) {
      return result;
    }
    else {
      return List.of();
    }
  }

  @Override
  public void selectionChanged(@NotNull final DiagramBuilder builder) {
  }
}
