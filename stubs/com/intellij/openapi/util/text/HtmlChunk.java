// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text;

public final class HtmlChunk {
  private final String myText;

  private HtmlChunk(String text) {
    myText = text;
  }

  public static HtmlChunk text(String text) {
    return new HtmlChunk(text);
  }

  @Override
  public String toString() {
    return myText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
