package com.intellij.uml.java;

import com.intellij.diagram.DiagramVisibilityManager;
import com.intellij.diagram.VisibilityLevel;
import com.intellij.openapi.components.Service;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.uml.java.utils.UmlKotlinUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The four Java visibility levels, from public to private. An item shows when it is at least as
 * visible as the chosen level.
 */
@Service(Service.Level.APP)
public final class JavaUmlVisibilityManager extends DiagramVisibilityManager {
  public static final @NotNull VisibilityLevel PUBLIC = new VisibilityLevel("public");
  public static final @NotNull VisibilityLevel PROTECTED = new VisibilityLevel("protected");
  public static final @NotNull VisibilityLevel PACKAGE_LOCAL = new VisibilityLevel("package local");
  public static final @NotNull VisibilityLevel PRIVATE = new VisibilityLevel("private");

  /**
   * The comparator ranks by index here, so this order is the visibility order.
   */
  private static final @NotNull List<VisibilityLevel> LEVELS = Arrays.asList(PUBLIC, PROTECTED, PACKAGE_LOCAL, PRIVATE);

  /**
   * More visible levels come first; an item without a level (indexOf gives -1) comes before all.
   */
  public static final @NotNull Comparator<VisibilityLevel> COMPARATOR = Comparator.comparingInt(LEVELS::indexOf);

  @Override
  public VisibilityLevel @NotNull [] getVisibilityLevels() {
    // A fresh array each call, so callers may change it.
    return LEVELS.toArray(VisibilityLevel[]::new);
  }

  @Override
  public @Nullable VisibilityLevel getVisibilityLevel(@Nullable Object item) {
    return doGetVisibilityLevel(item);
  }

  @Override
  public @NotNull Comparator<VisibilityLevel> getComparator() {
    return COMPARATOR;
  }

  /**
   * A property has the visibility of its getter, else its setter, else its field. Kotlin internal
   * methods count as package-local, as their icon shows.
   */
  public static @Nullable VisibilityLevel doGetVisibilityLevel(@Nullable Object item) {
    Object element = item instanceof JavaProperty ? ((JavaProperty)item).getNotNullComponent() : item;
    // Anything but a PSI modifier owner has no level and sorts first.
    if (!(element instanceof PsiModifierListOwner owner)) return null;
    // Checked before PUBLIC: internal members are public on the JVM and would otherwise show as
    // public.
    if (owner instanceof PsiMethod && UmlKotlinUtils.isInternal((PsiMethod)owner)) return PACKAGE_LOCAL;
    if (owner.hasModifierProperty(PsiModifier.PUBLIC)) return PUBLIC;
    if (owner.hasModifierProperty(PsiModifier.PROTECTED)) return PROTECTED;
    if (owner.hasModifierProperty(PsiModifier.PRIVATE)) return PRIVATE;
    // No visibility keyword means package-local.
    return PACKAGE_LOCAL;
  }
}
