/*
 * Turns editor text attributes, given directly or through a TextAttributesKey, into
 * SimpleTextAttributes and appends text fragments to a SimpleColoredText with them. Each key-based
 * overload resolves the key to its default attributes and passes them to the matching
 * attribute-based overload. Only the font type and the foreground colour carry over into the
 * result. A key is read through its default attributes, with no colour scheme consulted.
 */
package com.intellij.uml.java.utils;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Appends fragments to node item texts in the colours of the editor's highlighting.
 */
public final class UmlNodeItemsHighlightingUtil {
  private UmlNodeItemsHighlightingUtil() { }

  public static void appendColored(@NotNull SimpleColoredText text, @Nullable TextAttributes attributes, @NotNull String fragment) {
    text.append(fragment, getAttributes(attributes));
  }

  /**
   * The style bits, e.g. {@link SimpleTextAttributes#STYLE_BOLD}, are added to the ones of the attributes.
   */
  public static void appendColored(@NotNull SimpleColoredText text, @Nullable TextAttributes attributes, @NotNull String fragment, int style) {
    SimpleTextAttributes base = getAttributes(attributes);
    // The extra style bits are ORed into the base font type, so the base is extended and never
    // replaced. For example, italic attributes (style 2) with STYLE_BOLD (1) give style 3, bold
    // italic. The foreground colour is kept unchanged.
    text.append(fragment, new SimpleTextAttributes(base.getStyle() | style, base.getFgColor()));
  }

  public static void appendColored(@NotNull SimpleColoredText text, @NotNull TextAttributesKey key, @NotNull String fragment) {
    appendColored(text, resolveTextAttributes(key), fragment);
  }

  public static void appendColored(@NotNull SimpleColoredText text, @NotNull TextAttributesKey key, @NotNull String fragment, int style) {
    appendColored(text, resolveTextAttributes(key), fragment, style);
  }

  public static @NotNull SimpleTextAttributes getAttributes(@Nullable TextAttributes attributes) {
    // Null attributes fall back to regular attributes, which is why each appendColored overload
    // accepts null attributes.
    return attributes == null
           ? SimpleTextAttributes.REGULAR_ATTRIBUTES
           : new SimpleTextAttributes(attributes.getFontType(), attributes.getForegroundColor());
  }

  public static @NotNull SimpleTextAttributes getAttributes(@NotNull TextAttributesKey key) {
    return getAttributes(resolveTextAttributes(key));
  }

  public static @Nullable TextAttributes resolveTextAttributes(@NotNull TextAttributesKey key) {
    // The result can be null when the key has no default attributes; getAttributes then uses
    // regular attributes.
    return key.getDefaultAttributes();
  }
}
