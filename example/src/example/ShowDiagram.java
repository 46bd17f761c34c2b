package example;

import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.psi.PsiElement;

import java.nio.file.Path;

/**
 * The host's part: opens a project folder, finds the Java diagram provider through plugin.xml,
 * builds the diagram of a class or package given by qualified name, and prints it.
 * Usage: ShowDiagram <project folder> <qualified name>
 */
public final class ShowDiagram {
  @SuppressWarnings("unchecked")
  public static void main(String[] args) {
    // args[0] is the project folder and args[1] the qualified name; fewer arguments throw.
    Project project = ProjectManager.open(Path.of(args[0]));
    DiagramProvider<PsiElement> provider = (DiagramProvider<PsiElement>)DiagramProvider.findByID("JAVA");
    PsiElement seed = provider.getVfsResolver().resolveInitElementByFQN(args[1], project);
    // An unknown name prints a message and ends without a diagram.
    if (seed == null) {
      System.out.println("No class or package named '" + args[1] + "' in " + args[0]);
      return;
    }
    System.out.print(DiagramBuilderFactory.getInstance().create(project, provider, seed, null).dump());
  }
}
