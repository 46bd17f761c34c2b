// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.psi.impl.javac.FolderProject;
import com.intellij.psi.impl.javac.JElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.IncorrectOperationException;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.lang.model.SourceVersion;

/** Folders under source roots are packages. A class is made as a new file Name.java in the folder, with its package. */
final class JavaDirectoryServiceImpl extends JavaDirectoryService {
  @Override
  public PsiPackage getPackage(PsiDirectory dir) {
    return ((JElement)dir).getModel().packageOf(dir.getVirtualFile().toNioPath());
  }

  @Override public PsiClass createClass(PsiDirectory dir, String name) { return create(dir, name, "class"); }
  @Override public PsiClass createInterface(PsiDirectory dir, String name) { return create(dir, name, "interface"); }
  @Override public PsiClass createEnum(PsiDirectory dir, String name) { return create(dir, name, "enum"); }
  @Override public PsiClass createRecord(PsiDirectory dir, String name) { return create(dir, name, "record"); }

  private PsiClass create(PsiDirectory dir, String name, String keyword) {
    Path file = dir.getVirtualFile().toNioPath().resolve(name + ".java");
    if (!SourceVersion.isIdentifier(name) || SourceVersion.isKeyword(name) || Files.exists(file)) throw new IncorrectOperationException("Cannot create " + file);
    // Writes only a package line and an empty public type, where the IDE fills in its file
    // template.
    PsiPackage aPackage = getPackage(dir);
    String prefix = aPackage == null || aPackage.getQualifiedName().isEmpty() ? "" : aPackage.getQualifiedName() + ".";
    ((FolderProject)dir.getProject()).write(file, (prefix.isEmpty() ? "" : "package " + aPackage.getQualifiedName() + ";\n\n") +
                                                  "public " + keyword + " " + name + (keyword.equals("record") ? "()" : "") + " {\n}\n");
    return JavaPsiFacade.getInstance(dir.getProject()).findClass(prefix + name, GlobalSearchScope.allScope(dir.getProject()));
  }
}
