/*
 * Limits which nodes a user may join with a newly drawn edge. The source must be a class whose
 * file lies in the project's source content, so library or compiled classes cannot start an edge.
 * The target may be any class node.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramEdgeCreationPolicy;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

@Service(Service.Level.APP)
public final class JavaUmlEdgeCreationPolicy extends DiagramEdgeCreationPolicy<PsiElement> {
    @Override
    public boolean acceptSource(final @NotNull DiagramNode<PsiElement> source) {
        PsiElement pe = source.getIdentifyingElement();
        if (!(pe instanceof PsiClass)) return false;
        PsiClass cls = (PsiClass) pe;
        PsiFile file = cls.getContainingFile();
        // Classes with no containing file, or a file with no virtual file such as in-memory PSI,
        // are rejected.
        if (file == null) return false;
        VirtualFile virtualFile = file.getVirtualFile();
        if (virtualFile == null) return false;
        // Library and output roots are not source content, so their classes fail here.
        return ProjectRootManager.getInstance(cls.getProject()).getFileIndex().isInSourceContent(virtualFile);
    }

    @Override
    public boolean acceptTarget(final @NotNull DiagramNode<PsiElement> target) {
        return target.getIdentifyingElement() instanceof PsiClass;
    }
}
