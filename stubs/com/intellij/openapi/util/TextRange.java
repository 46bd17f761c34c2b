// Stand-in for the host IDE's API.
package com.intellij.openapi.util;

public record TextRange(int getStartOffset, int getEndOffset) {
}
