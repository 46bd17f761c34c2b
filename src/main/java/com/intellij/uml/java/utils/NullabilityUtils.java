package com.intellij.uml.java.utils;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells whether a declaration or a type is marked nullable by one of the common annotations, such
 * as the ones the Kotlin compiler writes for nullable types.
 */
public final class NullabilityUtils {
  /**
   * Matched by fully qualified name, and one match among these is enough to count as nullable.
   */
  private static final @NotNull List<String> NULLABLE_ANNOTATIONS = List.of(
    "org.jetbrains.annotations.Nullable",
    "javax.annotation.Nullable",
    "jakarta.annotation.Nullable",
    "androidx.annotation.Nullable",
    "org.checkerframework.checker.nullness.qual.Nullable"
  );

  private NullabilityUtils() { }

  /**
   * A null owner gives false rather than throwing.
   */
  public static boolean isNullable(@Nullable PsiModifierListOwner owner) {
    return owner != null && NULLABLE_ANNOTATIONS.stream().anyMatch(owner::hasAnnotation);
  }

  /**
   * A null type gives false. Only annotations on the type itself are checked, not those on the
   * declaration that holds it.
   */
  public static boolean isNullable(@Nullable PsiType type, @Nullable Project project) {
    return type != null && NULLABLE_ANNOTATIONS.stream().anyMatch(type::hasAnnotation);
  }
}
