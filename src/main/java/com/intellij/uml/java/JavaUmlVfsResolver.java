/*
 * Turns diagram elements into string keys and turns those strings back into elements. Classes and
 * packages map to qualified names, and class-owning files and directories map to canonical file
 * paths. On the way back, strings containing a slash or backslash are read only as paths. Any
 * other string is tried as a class, then as a package, and then as a path.
 */
package com.intellij.uml.java;

import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.APP)
public final class JavaUmlVfsResolver implements DiagramVfsResolver<PsiElement> {
  @Override
  public @Nullable String getQualifiedName(@Nullable PsiElement element) {
    if (element instanceof PsiClass) {
      return ((PsiClass)element).getQualifiedName();
    }

    if (element instanceof PsiPackage) {
      return ((PsiPackage)element).getQualifiedName();
    }

    if (element instanceof PsiClassOwner) {
      // Checked after PsiClass and PsiPackage, so a file is only keyed by its path when the
      // element is not itself a class or package.
      return ((PsiClassOwner)element).getVirtualFile().getCanonicalPath();
    }

    if (element instanceof PsiDirectory) {
      return ((PsiDirectory)element).getVirtualFile().getCanonicalPath();
    }

    // Anything else, such as a method or field, has no key, and the element is left out.
    return null;
  }

  @Override
  public @Nullable PsiElement resolveElementByFQN(@NotNull String fqn, @NotNull Project project) {
    // PSI lookups and index queries need read access, so the whole resolution runs inside a read
    // action.
    return ReadAction.compute( () -> {
      // Example: "com.example.Foo" has no separator and is looked up as a class first.
      // "/src/Foo.java" skips the class and package lookup.
      if (Strings.containsAnyChar(fqn, "/\\")) {
        return resolveByPath(fqn, project);
      } else {
        PsiElement fromFqn = resolveByFQN(fqn, project);
        // Falls back to a path, so a bare name that is neither a class nor a package can still
        // resolve as a relative file.
        return fromFqn != null ? fromFqn : resolveByPath(fqn, project);
      }
    });
  }

  @Override
  public @Nullable PsiElement resolveInitElementByFQN(@NotNull String fqn, @NotNull Project project) {
    // An empty or null key returns null before any lookup is made.
    return StringUtil.isEmpty(fqn) ? null : resolveElementByFQN(fqn, project);
  }

  private static @Nullable PsiElement resolveByFQN(@NotNull String fqn, @NotNull Project project) {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
    // allScope also searches libraries. A class wins over a package with the same qualified name.
    PsiClass psiClass = facade.findClass(fqn, GlobalSearchScope.allScope(project));

    return psiClass == null ? facade.findPackage(fqn) : psiClass;
  }

  private static @Nullable PsiElement resolveByPath(@NotNull String path, @NotNull Project project) {
    // Path.of throws InvalidPathException for a string that cannot form a path, and that exception
    // is not caught here.
    VirtualFile file = VirtualFileManager.getInstance().findFileByNioPath(Path.of(path));
    if (file == null) return null;

    PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    // A file is tried first; if the path names no file, it is looked up as a directory.
    return psiFile != null ? psiFile : PsiManager.getInstance(project).findDirectory(file);
  }
}
