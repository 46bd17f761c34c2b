/*
 * Supports Java UML diagrams: checks whether a directory holds Java sources, renders a PsiType as
 * colored text by recursing through generic arguments, array components and wildcard bounds, and
 * resolves package names, packages and qualified names. getPackage relies on getRealPackageName,
 * which climbs to the outermost class before calling getPackageName. PackageInfo counts distinct
 * classes and subpackages, both directly and across the package subtree, for a localized summary.
 */
package com.intellij.uml.java.utils;

import com.intellij.codeInsight.CodeInsightUtil;
import com.intellij.codeInsight.javadoc.JavaDocHighlightingManagerImpl;
import com.intellij.concurrency.ConcurrentCollectionFactory;
import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.ide.highlighter.JavaHighlightingColors;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScopesCore;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.uml.utils.DiagramBundle;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Set;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UmlJavaUtils {
  private UmlJavaUtils() {}

  public static boolean containsJavaFiles(@NotNull PsiDirectory element) {
    final Project project = element.getProject();
    // Index queries cannot run in dumb mode, so the answer is false while indexing runs; the
    // recursive scope also counts Java files in nested directories.
    return !DumbService.isDumb(project) && FileTypeIndex
      .containsFileOfType(JavaFileType.INSTANCE, GlobalSearchScopesCore.directoryScope(element, true));
  }

  /**
   * isNullable adds a trailing bold "?" only for class and array types; nested types take their
   * nullability from NullabilityUtils instead.
   */
  public static void appendPresentableNameForJavaType(
    @NotNull SimpleColoredText text,
    @NotNull PsiType psiType,
    @NotNull Project project,
    boolean isNullable
  ) {
    if (psiType instanceof PsiClassType classType) {
      PsiClass resolvedClass = classType.resolve();
      // Type parameters, resolved classes and unresolved names each get their own color, and
      // resolved classes are colored by their declaration kind.
      TextAttributes attributes =
        resolvedClass instanceof PsiTypeParameter
        ? UmlNodeItemsHighlightingUtil.resolveTextAttributes(JavaHighlightingColors.TYPE_PARAMETER_NAME_ATTRIBUTES)
        : resolvedClass != null
          ? JavaDocHighlightingManagerImpl.getInstance().getClassDeclarationAttributes(resolvedClass)
          : UmlNodeItemsHighlightingUtil.resolveTextAttributes(JavaHighlightingColors.CLASS_NAME_ATTRIBUTES);

      UmlNodeItemsHighlightingUtil.appendColored(text, attributes, classType.getClassName());

      PsiType[] typeParameters = classType.getParameters();
      if (typeParameters.length > 0) {
        UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.OPERATION_SIGN, "<", SimpleTextAttributes.STYLE_BOLD);
      }
      // Arguments are rendered recursively and joined by ", "; for example Map<String,
      // List<Integer>> yields the fragments Map, <, String, ", ", List, <, Integer, >, >.
      for (int i = 0; i < typeParameters.length; i++) {
        appendPresentableNameForJavaType(text, typeParameters[i], project, NullabilityUtils.isNullable(typeParameters[i], project));
        if (i != typeParameters.length - 1) {
          UmlNodeItemsHighlightingUtil
            .appendColored(text, JavaHighlightingColors.COMMA, ", ", SimpleTextAttributes.STYLE_BOLD);
        }
      }
      if (typeParameters.length > 0) {
        UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.OPERATION_SIGN, ">", SimpleTextAttributes.STYLE_BOLD);
      }
      if (isNullable) {
        UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.OPERATION_SIGN, "?", SimpleTextAttributes.STYLE_BOLD);
      }
    }
    else if (psiType instanceof PsiArrayType arrayType) {
      PsiType componentType = arrayType.getComponentType();
      // The component is rendered first, then "[]": int[][] recurses twice, and a "?" added here
      // applies to the outer array.
      appendPresentableNameForJavaType(text, componentType, project, NullabilityUtils.isNullable(componentType, project));
      UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.BRACKETS, "[]", SimpleTextAttributes.STYLE_BOLD);
      if (isNullable) {
        UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.OPERATION_SIGN, "?", SimpleTextAttributes.STYLE_BOLD);
      }
    }
    else if (psiType instanceof PsiWildcardType wildcardType) {
      // Bounded wildcards show only their bound, without ? extends or ? super; unbounded ones
      // print their own text.
      PsiType typeBound = wildcardType.getBound();
      if (typeBound != null) {
        appendPresentableNameForJavaType(text, typeBound, project, NullabilityUtils.isNullable(typeBound, project));
      }
      else {
        UmlNodeItemsHighlightingUtil
          .appendColored(text, JavaHighlightingColors.OPERATION_SIGN, wildcardType.getPresentableText());
      }
    }
    else if (psiType instanceof PsiPrimitiveType primitiveType) {
      UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.KEYWORD, primitiveType.getPresentableText());
    }
    else {
      UmlNodeItemsHighlightingUtil.appendColored(text, JavaHighlightingColors.CLASS_NAME_ATTRIBUTES, psiType.getPresentableText());
    }
  }

  public static @Nullable String getPackageName(PsiElement element) {
    if (element instanceof PsiClass) {
      // Wraps the PSI access in a read action; the cast requires a PsiClassOwner file, and nested
      // classes get that file's package.
      return ReadAction.compute(() -> ((PsiClassOwner)element.getContainingFile()).getPackageName());
    }
    if (element instanceof PsiPackage) {
      return ((PsiPackage)element).getQualifiedName();
    }
    return null;
  }

  public static @Nullable String getRealPackageName(PsiElement psiElement) {
    if (psiElement instanceof PsiClass aClass) {
      // Climbs to the outermost class, so Outer.Inner resolves through Outer.
      while (aClass.getContainingClass() != null) {
        aClass = aClass.getContainingClass();
      }
      return getPackageName(aClass);
    }
    else {
      return getPackageName(psiElement);
    }
  }

  @Nullable
  public static PsiPackage getPackage(PsiElement element) {
    String fqn = getRealPackageName(element);
    // A null name yields null without any lookup; otherwise the package is found in the element's
    // project.
    return fqn == null ? null : JavaPsiFacade.getInstance(element.getProject()).findPackage(fqn);
  }

  public static PackageInfo getInfo(PsiPackage p) {
    return new PackageInfo(p);
  }

  /**
   * Counts are computed once in the constructor: direct ones for this package, and totals over
   * every package reachable through getSubPackages.
   */
  public final static class PackageInfo {
    /**
     * Totals start at zero and are summed by traverse, which includes the root package.
     */
    private int myTotalClassesCount = 0;
    private int myTotalSubpackagesCount = 0;

    private final int myClassesCount;
    private final int mySubpackagesCount;
    @NotNull private final String myFqn;

    private PackageInfo(@NotNull PsiPackage p) {
      myFqn = p.getQualifiedName();

      myClassesCount = distinct(filterKotlinTopLevelClasses(p.getClasses())).length;
      mySubpackagesCount = distinct(p.getSubPackages()).length;

      traverse(p);
    }

    private static PsiClass @NotNull [] filterKotlinTopLevelClasses(PsiClass @NotNull [] classes) {
      // Drops only implicit Kotlin top-level holder classes that have neither fields nor methods.
      return Arrays.stream(classes)
        .filter((it) -> (!UmlKotlinUtils.TopLevel.isImplicitClassForTopLevelDeclarations(it)) || (!isEmpty(it)))
        .toArray(PsiClass[]::new);
    }

    private static boolean isEmpty(@NotNull PsiClass psiClass) {
      return ArrayUtil.isEmpty(psiClass.getFields()) && ArrayUtil.isEmpty(psiClass.getMethods());
    }

    /**
     * De-duplicates by identity: the same instance listed twice counts once, while equal but
     * separate objects stay; the result's order follows the set.
     */
    private static <T> T @NotNull [] distinct(T @NotNull [] elements) {
      Set<T> set = ConcurrentCollectionFactory.createConcurrentIdentitySet();
      ContainerUtil.addAll(set, elements);
      // The zero-length copy supplies the runtime array type, so the result keeps the input's
      // component type.
      return set.toArray(Arrays.copyOf(elements, 0));
    }

    /**
     * Adds this package's direct counts, then recurses; for example, a root with 2 classes and
     * subpackage a (3 classes) holding a.b (1 class) gives totals of 6 classes and 2 subpackages.
     */
    private void traverse(@NotNull PsiPackage p) {
      myTotalClassesCount += distinct(filterKotlinTopLevelClasses(p.getClasses())).length;
      myTotalSubpackagesCount += distinct(p.getSubPackages()).length;

      for (final PsiPackage aPackage : distinct(p.getSubPackages())) {
        traverse(aPackage);
      }
    }

    @Override
    public @NotNull @Nls String toString() {
      // Each count fills two consecutive arguments of the bundle pattern.
      return DiagramJavaBundle.message("package.info.message",
                                       myFqn, myClassesCount, myClassesCount, mySubpackagesCount, mySubpackagesCount,
                                       myTotalClassesCount, myTotalClassesCount, myTotalSubpackagesCount,
                                       myTotalSubpackagesCount);
    }
  }

  /**
   * Returns whether the class could be made writable; on failure an error dialog naming the class
   * appears first.
   */
  public static boolean prepareClassForWrite(PsiClass psiClass) {
    final boolean ok = CodeInsightUtil.preparePsiElementsForWrite(psiClass);
    if (!ok) {
      Messages.showErrorDialog(psiClass.getProject(),
                               DiagramBundle.message("class.is.readonly", psiClass.getName()),
                               DiagramBundle.message("error"));
    }
    return ok;
  }

  @Nullable
  public static String getFQN(@NotNull PsiElement element) {
    // Classes go through UmlPsiUtil, packages return their own qualified name, and anything else
    // gives null.
    if (element instanceof PsiClass) {
      return UmlPsiUtil.getClassQualifiedName((PsiClass)element);
    }
    else if (element instanceof PsiPackage) {
      return ((PsiPackage)element).getQualifiedName();
    }
    return null;
  }
}
