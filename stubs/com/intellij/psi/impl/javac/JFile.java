// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.TreePath;

import java.nio.file.Path;

/** A .java file of the sources over its compilation unit. */
final class JFile extends JElement implements PsiClassOwner {
  private final TreePath myPath;

  JFile(JavacModel model, TreePath path) {
    super(model);
    myPath = path;
  }

  private CompilationUnitTree unit() {
    return myPath.getCompilationUnit();
  }

  private Path path() {
    return Path.of(unit().getSourceFile().toUri());
  }

  @Override public TreePath getTreePath() { return myPath; }
  @Override public PsiElement getParent() { return getContainingDirectory(); }
  @Override public PsiFile getContainingFile() { return this; }
  @Override public String getName() { return path().getFileName().toString(); }
  @Override public VirtualFile getVirtualFile() { return VirtualFileManager.getInstance().findFileByNioPath(path()); }
  @Override public PsiDirectory getContainingDirectory() { return model.dir(path().getParent()); }
  @Override public String getPackageName() { return JavacModel.packageName(unit()); }
  @Override public TextRange getTextRange() { return new TextRange(0, getText().length()); }
  @Override public String getText() { return model.text(unit()); }

  /** The top-level classes. */
  @Override
  public PsiClass[] getClasses() {
    return unit().getTypeDecls().stream().filter(ClassTree.class::isInstance).map(t -> (PsiClass)model.psi(new TreePath(myPath, t)))
      .toArray(PsiClass[]::new);
  }

  @Override
  public PsiElement setName(String name) {
    // Renaming is refused here, whereas IntelliJ renames the file.
    throw new UnsupportedOperationException();
  }
}
