/*
 * Works out which classes, members and extends/implements links differ between a before and an
 * after version of a Java file, for display in a diagram. The filter arrays tell PsiChangeTracker
 * which PSI kinds to compare, and they reject anonymous classes and members declared in them.
 * getNodeElements computes class changes once and caches them. getRelationships recomputes edges
 * on every call, and it adds an unchanged INNER edge for each named nested class found in the
 * after file. The naming and type helpers turn PSI elements into the strings used for display and
 * matching.
 */
package com.intellij.uml.java;

import com.intellij.diagram.ChangeTracker;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vcs.changes.PsiChangeTracker;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.JavaRecursiveElementVisitor;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReferenceList;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaChangeTracker extends ChangeTracker<PsiClass, PsiNamedElement, PsiJavaCodeReferenceElement> {
  private static boolean isAnonymousClass(PsiClass psiClass) {return psiClass instanceof PsiAnonymousClass;}

  /**
   * Rejects methods whose containing class is anonymous, so only members of named classes count as
   * content.
   */
  private static final PsiFilter<PsiMethod> METHOD_FILTER = new PsiFilter<>(PsiMethod.class) {
    @Override
    public boolean accept(PsiMethod element) {
      return !isAnonymousClass(element.getContainingClass());
    }
  };

  private static final PsiFilter<PsiField> FIELD_FILTER = new PsiFilter<>(PsiField.class) {
    @Override
    public boolean accept(PsiField element) {
      return !isAnonymousClass(element.getContainingClass());
    }
  };

  private static final PsiFilter<PsiClass> CLASS_FILTER = new PsiFilter<>(PsiClass.class) {
    @Override
    public boolean accept(PsiClass element) {
      return !isAnonymousClass(element);
    }
  };

  /**
   * Raw arrays are used because Java cannot create arrays of a generic type, and the unchecked
   * assignment to the typed getters relies on that.
   */
  private static final PsiFilter[] CONTENT_FILTERS = new PsiFilter[]{
    FIELD_FILTER,
    METHOD_FILTER,
  };

  private static final PsiFilter<PsiClass>[] NODE_FILTERS = new PsiFilter[] {
    CLASS_FILTER
  };

  /**
   * Accepts a reference only when its direct parent is a reference list of the configured role,
   * for example Foo in class A extends Foo.
   */
  private static class JavaRefFilter extends PsiFilter<PsiJavaCodeReferenceElement> {
    private final PsiReferenceList.Role myRole;

    JavaRefFilter(PsiReferenceList.Role role) {
      super(PsiJavaCodeReferenceElement.class);
      myRole = role;
    }

    @Override
    public boolean accept(PsiJavaCodeReferenceElement element) {
      PsiElement parent = element.getParent();
      return parent instanceof PsiReferenceList && ((PsiReferenceList)parent).getRole() == myRole;
    }

    @Override
    public boolean areEquivalent(PsiJavaCodeReferenceElement e1, PsiJavaCodeReferenceElement e2) {
      // Two references match when they name the same qualified type and their owning classes have
      // the same qualified name. A null name, or a reference whose list is not inside a class,
      // throws here and is reported as not equivalent.
      try {
        return e1.getQualifiedName().equals(e2.getQualifiedName()) &&
               getContainingClass(e1).getQualifiedName().equals(getContainingClass(e2).getQualifiedName());
      }
      catch (NullPointerException | ClassCastException e) {
        return false;
      }
    }

  }

  /**
   * getRelationships compares filters against EXTENDS_FILTER by identity to choose the edge type,
   * so this instance must stay the one in REL_FILTERS.
   */
  private static final JavaRefFilter EXTENDS_FILTER = new JavaRefFilter(PsiReferenceList.Role.EXTENDS_LIST);
  private static final JavaRefFilter IMPLEMENTS_FILTER = new JavaRefFilter(PsiReferenceList.Role.IMPLEMENTS_LIST);

  private static final JavaRefFilter[] REL_FILTERS = new JavaRefFilter[] {
    EXTENDS_FILTER,
    IMPLEMENTS_FILTER
  };

  public JavaChangeTracker(Project project, PsiFile before, PsiFile after) {
    super(project, before, after);
  }

  @Override
  public PsiFilter<PsiClass>[] getNodeFilters() {
    return NODE_FILTERS;
  }

  @Override
  public PsiFilter<PsiNamedElement>[] getNodeContentFilters() {
    return CONTENT_FILTERS;
  }

  @Override
  public PsiFilter<PsiJavaCodeReferenceElement>[] getRelationshipFilters() {
    return REL_FILTERS;
  }

  @Override
  public String getPresentableName(final PsiNamedElement e) {
    if (e instanceof PsiMethod) {
      return JavaUmlElementManager.getMethodSignature((PsiMethod)e).toString();
    }
    return super.getPresentableName(e);
  }

  @Override
  public String getQualifiedName(final PsiClass psiClass, VirtualFile containingFile) {
    return psiClass.getQualifiedName();
  }

  @Override
  public String getType(PsiNamedElement member) {
    PsiType type = null;
    if (member instanceof PsiMethod) type = ((PsiMethod)member).getReturnType();
    else if (member instanceof PsiField) type = ((PsiField)member).getType();

    return type == null ? super.getType(member) : type.getPresentableText();
  }

  /**
   * Lazy cache that stays null until the first getNodeElements call and is never reset in this
   * class.
   */
  private Map<PsiClass, FileStatus> myNodeElements = null;

  @Override
  public Map<PsiClass, FileStatus> getNodeElements() {
    if (myNodeElements == null) {
      myNodeElements = new HashMap<>();
      for (PsiFilter<PsiClass> filter : getNodeFilters()) {
        // putAll means that when two filters report the same class, the later filter's status
        // wins.
        myNodeElements.putAll(PsiChangeTracker.getElementsChanged(getAfter(), getBefore(), filter));
      }
    }
    return myNodeElements;
  }

  @Override
  public RelationshipInfo[] getRelationships() {
    List<RelationshipInfo> result = new ArrayList<>();
    for (PsiFilter<PsiJavaCodeReferenceElement> filter : getRelationshipFilters()) {
      final Map<PsiJavaCodeReferenceElement, FileStatus> map =
        PsiChangeTracker.getElementsChanged(getAfter(), getBefore(), filter);
      // Any filter other than EXTENDS_FILTER becomes IMPLEMENTS, so a further role filter would
      // also need its own branch here.
      final EdgeType type = filter == EXTENDS_FILTER ? EdgeType.EXTENDS : EdgeType.IMPLEMENTS;
      for (PsiJavaCodeReferenceElement key : map.keySet()) {
        // A reference whose list does not sit directly inside a class yields null and is dropped
        // without producing an edge.
        PsiClass cls = getContainingClass(key);
        if (cls != null) {
          result.add(new RelationshipInfo(cls.getQualifiedName(), key.getQualifiedName(), type, map.get(key)));
        }
      }
    }
    // link every named nested class to its containing class
    PsiFile after = getAfter();
    if (after != null) after.accept(new JavaRecursiveElementVisitor(){
      @Override
      public void visitClass(@NotNull PsiClass from) {
        // super runs first, so the edges of nested classes are added before the edge of the class
        // that contains them.
        super.visitClass(from);
        if (!(from instanceof PsiAnonymousClass)) {
          final PsiClass to = from.getContainingClass();
          if (to != null && to != from) {
            // For class Outer { class Inner {} } this adds the edge Outer.Inner to Outer. Such
            // edges always carry NOT_CHANGED because they are read only from the after file.
            result.add(new RelationshipInfo(from.getQualifiedName(), to.getQualifiedName(), EdgeType.INNER, FileStatus.NOT_CHANGED));
          }
        }
      }
    });
    return result.toArray(RelationshipInfo.EMPTY);
  }

  @Override
  public PsiNamedElement findElementByFQN(final Project project, String fqn) {
    // Finds only classes, searching every scope of the project, and yields null when no class has
    // that name.
    return JavaPsiFacade.getInstance(project).findClass(
      fqn,
      GlobalSearchScope.allScope(project));
  }

  @Override
  public boolean isContainerFor(final PsiClass aClass, final PsiNamedElement element) {
    // Only direct parents count, so a member of a nested class is not contained by the outer
    // class.
    return aClass.getManager().areElementsEquivalent(element.getParent(), aClass);
  }

  /**
   * Resolves the class owning the reference list the given reference belongs to.
   */
  @Nullable
  private static PsiClass getContainingClass(PsiJavaCodeReferenceElement ref) {
    // The path is reference, then reference list, then class. In class A implements B, the
    // reference B has the implements list as its parent, and that list's parent is A.
    PsiElement p = ref.getParent();
    if (p != null) {
      PsiElement cls = p.getParent();
      if (cls instanceof PsiClass) return (PsiClass)cls;
    }
    return null;
  }
}
