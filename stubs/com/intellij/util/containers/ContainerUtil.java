// Stand-in for the host IDE's API.
package com.intellij.util.containers;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ContainerUtil {
  public static <T> T getFirstItem(List<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.get(0);
  }

  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(Collection<? extends T> collection, Class<? super V> aClass, Function<? super T, ? extends V> mapper) {
    return collection.stream().map(mapper).toArray(n -> (V[])Array.newInstance(aClass, n));
  }

  public static <T, K, V> Map<K, V> map2Map(Collection<? extends T> collection, Function<? super T, ? extends Pair<? extends K, ? extends V>> mapper) {
    Map<K, V> result = new LinkedHashMap<>();
    for (T t : collection) {
      Pair<? extends K, ? extends V> pair = mapper.apply(t);
      result.put(pair.getFirst(), pair.getSecond());
    }
    return result;
  }

  public static <T, V> List<V> mapNotNull(Collection<? extends T> collection, Function<? super T, ? extends V> mapper) {
    return collection.stream().<V>map(mapper).filter(Objects::nonNull).toList();
  }

  public static <T, V> Set<V> map2SetNotNull(Collection<? extends T> collection, Function<? super T, ? extends V> mapper) {
    Set<V> result = new LinkedHashSet<>();
    collection.stream().<V>map(mapper).filter(Objects::nonNull).forEach(result::add);
    return result;
  }

  public static <T> List<T> filter(Collection<? extends T> collection, Predicate<? super T> condition) {
    return new ArrayList<>(collection.stream().<T>map(t -> t).filter(condition).toList());
  }

  public static <T> T find(T[] array, Predicate<? super T> condition) {
    return Arrays.stream(array).filter(condition).findFirst().orElse(null);
  }

  public static <T> boolean exists(T[] array, Predicate<? super T> condition) {
    return Arrays.stream(array).anyMatch(condition);
  }

  @SafeVarargs
  public static <T> Collection<T> addAll(Collection<T> collection, T... elements) {
    collection.addAll(Arrays.asList(elements));
    return collection;
  }
}
