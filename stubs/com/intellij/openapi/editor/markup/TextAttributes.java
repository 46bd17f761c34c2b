// Stand-in for the host IDE's API.
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public record TextAttributes(Color getForegroundColor, int getFontType) {
}
