/*
 * Decides which member categories a Java UML class node offers and which category each member
 * belongs to. getContentCategories picks the Kotlin list when the data model holds only Kotlin
 * classes and the Java list otherwise. isInCategory sorts one member of one node. With a builder
 * and a PsiClass node, it asks the builder's data model whether a field or method belongs to a
 * property. Otherwise it falls back to isInCategoryOldImpl, which builds a JavaProperty from the
 * member alone. In both paths, accessors and backing fields are hidden from FIELDS and METHODS
 * when they are shown under PROPERTIES.
 */
package com.intellij.uml.java;

import com.intellij.diagram.AbstractDiagramNodeContentManager;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramBuilderFactory;
import com.intellij.diagram.DiagramCategory;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.components.Service;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.uml.UmlIcons;
import com.intellij.uml.java.utils.UmlKotlinUtils;
import com.intellij.uml.utils.DiagramBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.APP)
public final class JavaUmlCategoryManager extends AbstractDiagramNodeContentManager {
  public static final @NotNull DiagramCategory FIELDS =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.fields"), AllIcons.Nodes.Field);

  // Constructors
  public static final @NotNull DiagramCategory CONSTRUCTORS =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.constructors"), AllIcons.Nodes.Constructor);

  // Methods
  public static final @NotNull DiagramCategory METHODS =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.methods"), AllIcons.Nodes.Method);

  // Properties
  public static final @NotNull DiagramCategory PROPERTIES =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.properties"),
                        IconManager.getInstance().getPlatformIcon(PlatformIcons.Property));

  public static final @NotNull DiagramCategory INNER_CLASSES =
    new DiagramCategory(DiagramBundle.messagePointer("category.name.inner.classes"), UmlIcons.Innerclass, false, true);

  /**
   * Returned for any model that is absent or not Kotlin-only; fields come first and FIELDS is
   * present.
   */
  private static final DiagramCategory @NotNull [] JAVA_CATEGORIES = new DiagramCategory[]{FIELDS, CONSTRUCTORS, METHODS, PROPERTIES, INNER_CLASSES};
  /**
   * Omits FIELDS, so a Kotlin-only diagram never offers a fields category; properties come first.
   */
  private static final DiagramCategory @NotNull [] KOTLIN_CATEGORIES = new DiagramCategory[]{PROPERTIES, METHODS, CONSTRUCTORS, INNER_CLASSES};

  @Override
  public DiagramCategory @NotNull [] getContentCategories() {
    JavaUmlDataModel model = getDataModel();
    // A null model, meaning none has been attached yet, falls back to the Java list.
    return model != null && model.containsKotlinClassesOnly() ? KOTLIN_CATEGORIES : JAVA_CATEGORIES;
  }

  @Override
  public @Nullable JavaUmlDataModel getDataModel() {
    // The cast assumes the attached model is a JavaUmlDataModel; any other type throws
    // ClassCastException.
    return (JavaUmlDataModel)super.getDataModel();
  }

  @Override
  public boolean isInCategory(
    @Nullable Object nodeElement,
    @Nullable Object element,
    @NotNull DiagramCategory category,
    @Nullable DiagramBuilder builder) {
    // Without a builder there is no data model to ask, so only the member itself is inspected.
    if (builder == null) {
      return isInCategoryOldImpl(element, category);
    }

    // isPartOfProperty needs the owning class, so a node that is not a PsiClass also takes the
    // member-only path.
    if (!(nodeElement instanceof PsiClass)) {
      return isInCategoryOldImpl(element, category);
    }

    // The model comes from the builder rather than getDataModel(), so the property lookup matches
    // the diagram being built.
    final JavaUmlDataModel dataModel =
      (JavaUmlDataModel)DiagramBuilderFactory.getInstance().getModelBuilder(builder).getDataModel();
    // With properties shown, a field is listed here only when the data model says it is not part of
    // a property of this class; with properties hidden, every field is listed.
    if (FIELDS.equals(category)) {
      return (element instanceof PsiField) &&
             (!isCategoryEnabled(PROPERTIES) || !dataModel.isPartOfProperty((PsiClass)nodeElement, ((PsiField)element)));
    }

    if (CONSTRUCTORS.equals(category)) {
      return (element instanceof PsiMethod) && ((PsiMethod)element).isConstructor();
    }

    if (METHODS.equals(category)) {
      if (element instanceof PsiMethod) {
        final PsiMethod method = (PsiMethod)element;
        // A non-constructor method is hidden only if it is part of a property and either
        // PROPERTIES is on or the method is from Kotlin. For example, a Java getter with
        // PROPERTIES off is listed, while a Kotlin getter is hidden even with PROPERTIES off.
        return !method.isConstructor() &&
               (!(isCategoryEnabled(PROPERTIES) || UmlKotlinUtils.isFromKotlin(method)) ||
                !dataModel.isPartOfProperty((PsiClass)nodeElement, method));
      }
      else {
        return false;
      }
    }

    if (PROPERTIES.equals(category)) {
      return element instanceof JavaProperty;
    }

    // INNER_CLASSES and any other category never match members here.
    return false;
  }

  /**
   * Judges property membership only by whether JavaProperty.create yields a property from the
   * member, without consulting any class or data model.
   */
  public boolean isInCategoryOldImpl(@Nullable Object element, @NotNull DiagramCategory category) {
    if (FIELDS.equals(category)) {
      return (element instanceof PsiField) &&
             (!isCategoryEnabled(PROPERTIES) || JavaProperty.create((PsiField)element, true) == null);
    }

    if (CONSTRUCTORS.equals(category)) {
      return (element instanceof PsiMethod) && ((PsiMethod)element).isConstructor();
    }

    if (METHODS.equals(category)) {
      if (element instanceof PsiMethod) {
        final PsiMethod method = (PsiMethod)element;
        // Computed for constructors too, but the constructor test below rejects them first in the
        // result.
        final boolean isPartOfProperty = JavaProperty.create(method) != null;
        return !method.isConstructor() &&
               (!isPartOfProperty || !(isCategoryEnabled(PROPERTIES) || UmlKotlinUtils.isFromKotlin(method)));
      }
      else {
        return false;
      }
    }

    if (PROPERTIES.equals(category)) {
      return element instanceof JavaProperty;
    }

    return false;
  }
}
