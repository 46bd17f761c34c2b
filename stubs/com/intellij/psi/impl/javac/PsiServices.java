// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Map;
import java.util.Objects;

/** The PSI services of a project; each asks the project's current analysis. */
final class PsiServices {
  static void register(FolderProject project, Map<Class<?>, Object> services) {
    services.put(PsiManager.class, new PsiManager() {
      @Override public Project getProject() { return project; }
      @Override public PsiFile findFile(VirtualFile file) { return project.model().file(file.toNioPath()); }
      @Override public PsiDirectory findDirectory(VirtualFile file) { return project.model().dir(file.toNioPath()); }

      /** Equal, or of one kind and one qualified name (a class, package or member of two analyses), or type parameters of one name in such owners. */
      @Override
      public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) {
        if (element1 instanceof PsiTypeParameter p1 && element2 instanceof PsiTypeParameter p2) {
          return p1.getName().equals(p2.getName()) && areElementsEquivalent(p1.getParent(), p2.getParent());
        }
        String key = element1 == null || element2 == null ? null : JavacModel.key(element1);
        return Objects.equals(element1, element2) || key != null && key.equals(JavacModel.key(element2));
      }
    });
    services.put(JavaPsiFacade.class, new JavaPsiFacade() {
      @Override public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) { return project.model().findClass(qualifiedName, scope); }
      @Override public PsiPackage findPackage(String qualifiedName) { return project.model().findPackage(qualifiedName); }
      @Override public PsiElementFactory getElementFactory() { return new ElementFactory(project); }

      @Override
      public boolean isInPackage(PsiElement element, PsiPackage aPackage) {
        return element.getContainingFile() instanceof PsiClassOwner file && file.getPackageName().equals(aPackage.getQualifiedName());
      }
    });
    services.put(PsiDocumentManager.class, new PsiDocumentManager() {
      @Override public PsiFile getPsiFile(Document document) { return document instanceof FileDocument d ? PsiManager.getInstance(project).findFile(d.file()) : null; }
      // Does nothing here; IntelliJ reparses each uncommitted document into its PSI.
      @Override public void commitAllDocuments() { }
    });
    services.put(SmartPointerManager.class, new SmartPointerManager() {
      /** The element while it is valid; after a new analysis, the element of the same key in it. */
      @Override
      @SuppressWarnings("unchecked")
      public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
        String key = JavacModel.key(element);
        // An element with no key, such as a plain tree element or an anonymous class, gives null
        // once it turns invalid; IntelliJ's pointers follow any element through changes.
        return () -> element.isValid() ? element : key == null ? null : (E)project.model().find(key);
      }
    });
  }
}
