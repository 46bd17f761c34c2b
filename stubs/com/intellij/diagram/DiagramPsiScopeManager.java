// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class DiagramPsiScopeManager extends DiagramScopeManager<PsiElement> {
  public DiagramPsiScopeManager(Project project) {
  }
}
