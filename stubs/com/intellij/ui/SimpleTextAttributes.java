// Stand-in for the host IDE's API.
package com.intellij.ui;

import java.awt.Color;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keeps only style and foreground; the real class has more colours.
 */
public record SimpleTextAttributes(int getStyle, Color getFgColor) {
  public static final int STYLE_PLAIN = 0;
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_STRIKEOUT = 4;
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes(STYLE_BOLD, null);

  @Retention(RetentionPolicy.SOURCE)
  public @interface StyleAttributeConstant {
  }
}
