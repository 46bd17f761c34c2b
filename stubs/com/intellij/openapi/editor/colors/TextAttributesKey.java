// Stand-in for the host IDE's API.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public record TextAttributesKey(String getExternalName, TextAttributes getDefaultAttributes) {
  public static TextAttributesKey createTextAttributesKey(String name, TextAttributes defaultAttributes) {
    // Each call makes a new key; IntelliJ keeps one per name.
    return new TextAttributesKey(name, defaultAttributes);
  }
}
