// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.PsiFilter;

import java.util.Map;

public abstract class ChangeTracker<N, E, R> {
  private final PsiFile myBefore;
  private final PsiFile myAfter;

  protected ChangeTracker(Project project, PsiFile before, PsiFile after) {
    myBefore = before;
    myAfter = after;
  }

  public PsiFile getBefore() {
    return myBefore;
  }

  public PsiFile getAfter() {
    return myAfter;
  }

  public abstract PsiFilter<N>[] getNodeFilters();

  public abstract PsiFilter<E>[] getNodeContentFilters();

  public abstract PsiFilter<R>[] getRelationshipFilters();

  public String getPresentableName(E element) {
    return element instanceof PsiNamedElement named ? named.getName() : String.valueOf(element);
  }

  public abstract String getQualifiedName(N node, VirtualFile containingFile);

  public String getType(E element) {
    return "";
  }

  public abstract Map<N, FileStatus> getNodeElements();

  public abstract RelationshipInfo[] getRelationships();

  public abstract E findElementByFQN(Project project, String fqn);

  public abstract boolean isContainerFor(N node, E element);

  public enum EdgeType { EXTENDS, IMPLEMENTS, INNER }

  public static class RelationshipInfo {
    public static final RelationshipInfo[] EMPTY = new RelationshipInfo[0];
    private final String myFrom;
    private final String myTo;
    private final EdgeType myType;
    private final FileStatus myStatus;

    public RelationshipInfo(String fromFqn, String toFqn, EdgeType type, FileStatus status) {
      myFrom = fromFqn;
      myTo = toFqn;
      myType = type;
      myStatus = status;
    }

    @Override
    public String toString() {
      return myFrom + " " + myType + " " + myTo + " " + myStatus;
    }
  }
}
