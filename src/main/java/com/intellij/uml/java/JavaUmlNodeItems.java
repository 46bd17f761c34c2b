/*
 * Keeps the fields, methods and properties shown inside one diagram node. Each member is paired
 * with display data (name, type text and icon) that JavaUmlElementManager computes lazily on first
 * access; the data is then cached. Lookups dispatch on the item's runtime type to the matching
 * map, so callers can pass any shown member as a plain Object. forcePresentationEvaluation lets a
 * caller compute all display data up front instead of on demand.
 */
package com.intellij.uml.java;

import com.intellij.openapi.util.NullableLazyValue;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.ui.SimpleColoredText;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

@SuppressWarnings("UnstableApiUsage")
public final class JavaUmlNodeItems {
  /**
   * Each map links a member to its own cached display data. The key sets are what getFields,
   * getMethods and getProperties expose.
   */
  private final @NotNull Map<PsiField, MyItemData<PsiField>> myFields;
  private final @NotNull Map<PsiMethod, MyItemData<PsiMethod>> myMethods;
  private final @NotNull Map<JavaProperty, MyItemData<JavaProperty>> myProperties;

  /**
   * Shared member-less instance handed out by every call to empty(). It is built from immutable
   * empty lists.
   */
  private static final @NotNull JavaUmlNodeItems EMPTY = new JavaUmlNodeItems(List.of(), List.of(), List.of());

  public JavaUmlNodeItems(@NotNull Collection<PsiField> fields,
                          @NotNull Collection<PsiMethod> methods,
                          @NotNull Collection<JavaProperty> properties) {
    // Each item gets its own MyItemData here, but nothing is computed yet; the computation waits
    // for the first lookup.
    myFields = ContainerUtil.map2Map(fields, field -> Pair.create(field, new MyItemData<>(field)));
    myMethods = ContainerUtil.map2Map(methods, method -> Pair.create(method, new MyItemData<>(method)));
    myProperties = ContainerUtil.map2Map(properties, property -> Pair.create(property, new MyItemData<>(property)));
  }

  public static @NotNull JavaUmlNodeItems empty() {
    return EMPTY;
  }

  public @NotNull @Unmodifiable Set<PsiField> getFields() {
    return myFields.keySet();
  }

  public @NotNull @Unmodifiable Set<PsiMethod> getMethods() {
    return myMethods.keySet();
  }

  public @NotNull @Unmodifiable Set<JavaProperty> getProperties() {
    return myProperties.keySet();
  }

  /**
   * Returns null in two cases: when getItemData finds no entry for the item, and when the computed
   * name is itself null, because Optional.map turns a null result into an empty Optional. The type
   * and icon accessors below behave the same way.
   */
  public @Nullable SimpleColoredText getItemName(final @Nullable Object item) {
    return Optional.ofNullable(getItemData(item)).map(it -> it.getName()).orElse(null);
  }

  public @Nullable SimpleColoredText getItemType(final @Nullable Object item) {
    return Optional.ofNullable(getItemData(item)).map(it -> it.getType()).orElse(null);
  }

  public @Nullable Icon getItemIcon(final @Nullable Object item) {
    return Optional.ofNullable(getItemData(item)).map(it -> it.getIcon()).orElse(null);
  }

  /**
   * Touches every lazy value so that later lookups return cached results without computing. The
   * returned values are discarded.
   */
  public void forcePresentationEvaluation() {
    forcePresentationEvaluation(myFields.values());
    forcePresentationEvaluation(myMethods.values());
    forcePresentationEvaluation(myProperties.values());
  }

  private static void forcePresentationEvaluation(final @NotNull Collection<? extends MyItemData<?>> items) {
    for (MyItemData<?> item : items) {
      item.getName();
      item.getType();
      item.getIcon();
    }
  }

  /**
   * A null item, or one of another type, fails every instanceof check and yields null. A field,
   * method or property that was not passed to the constructor is absent from its map and also
   * yields null.
   */
  private @Nullable MyItemData<?> getItemData(final @Nullable Object item) {
    if (item instanceof PsiField) {
      return myFields.get(item);
    }
    else if (item instanceof PsiMethod) {
      return myMethods.get(item);
    }
    else if (item instanceof JavaProperty) {
      return myProperties.get(item);
    }
    else {
      return null;
    }
  }

  /**
   * The array lists all fields first, then methods, then properties. Within each group the order
   * follows the map's key-set iteration.
   */
  public PsiElement @NotNull [] toArray() {
    final ArrayList<PsiElement> result = new ArrayList<>();
    result.addAll(getFields());
    result.addAll(getMethods());
    result.addAll(getProperties());
    return result.toArray(PsiElement[]::new);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    JavaUmlNodeItems items = (JavaUmlNodeItems)o;
    return myFields.equals(items.myFields) &&
           myMethods.equals(items.myMethods) &&
           myProperties.equals(items.myProperties);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myFields, myMethods, myProperties);
  }

  @Override
  public String toString() {
    return "JavaUmlNodeItems{" +
           "myFields=" + myFields +
           ", myMethods=" + myMethods +
           ", myProperties=" + myProperties +
           '}';
  }

  /**
   * Caches the presentation of one item. Each value is computed at most once, on its first get,
   * and a null result is cached too.
   */
  private static final class MyItemData<T> {
    private final @NotNull NullableLazyValue<SimpleColoredText> myName;
    private final @NotNull NullableLazyValue<SimpleColoredText> myType;
    private final @NotNull NullableLazyValue<Icon> myIcon;

    private MyItemData(final @NotNull T item) {
      myName = NullableLazyValue.lazyNullable(() -> computeName(item));
      myType = NullableLazyValue.lazyNullable(() -> computeType(item));
      myIcon = NullableLazyValue.lazyNullable(() -> computeIcon(item));
    }

    private static @Nullable SimpleColoredText computeName(final @NotNull Object item) {
      return JavaUmlElementManager.doGetItemName(item);
    }

    private static @Nullable SimpleColoredText computeType(final @NotNull Object item) {
      return JavaUmlElementManager.doGetItemType(item);
    }

    private static @Nullable Icon computeIcon(final @NotNull Object item) {
      return JavaUmlElementManager.doGetItemIcon(item);
    }

    @Nullable SimpleColoredText getName() {
      return myName.getValue();
    }

    @Nullable SimpleColoredText getType() {
      return myType.getValue();
    }

    @Nullable Icon getIcon() {
      return myIcon.getValue();
    }
  }
}
