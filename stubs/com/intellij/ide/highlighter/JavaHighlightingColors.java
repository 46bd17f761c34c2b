// Stand-in for the host IDE's API.
package com.intellij.ide.highlighter;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

public final class JavaHighlightingColors {
  /**
   * Each key here carries fixed attributes, whereas the IDE's Java keys fall back to the default
   * language colors of the scheme.
   */
  public static final TextAttributesKey KEYWORD = createTextAttributesKey("JAVA_KEYWORD", new TextAttributes(Color.BLUE, 1));
  public static final TextAttributesKey OPERATION_SIGN = createTextAttributesKey("JAVA_OPERATION_SIGN", new TextAttributes(null, 0));
  public static final TextAttributesKey COMMA = createTextAttributesKey("JAVA_COMMA", new TextAttributes(null, 0));
  public static final TextAttributesKey BRACKETS = createTextAttributesKey("JAVA_BRACKETS", new TextAttributes(null, 0));
  public static final TextAttributesKey PARENTHESES = createTextAttributesKey("JAVA_PARENTHESES", new TextAttributes(null, 0));
  public static final TextAttributesKey CLASS_NAME_ATTRIBUTES = createTextAttributesKey("CLASS_NAME_ATTRIBUTES", new TextAttributes(null, 0));
  public static final TextAttributesKey TYPE_PARAMETER_NAME_ATTRIBUTES = createTextAttributesKey("TYPE_PARAMETER_NAME_ATTRIBUTES", new TextAttributes(Color.GREEN, 0));
  public static final TextAttributesKey INSTANCE_FIELD_ATTRIBUTES = createTextAttributesKey("INSTANCE_FIELD_ATTRIBUTES", new TextAttributes(Color.MAGENTA, 0));
}
