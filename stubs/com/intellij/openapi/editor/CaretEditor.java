// Stand-in for the host IDE's API.
package com.intellij.openapi.editor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.javac.FileDocument;

/** An editor of a file with the caret at an offset, as the host side opens one. */
public record CaretEditor(VirtualFile file, int offset) implements Editor, CaretModel {
  /**
   * Each call gives a new document here; an IDE editor keeps one.
   */
  @Override public Document getDocument() { return new FileDocument(file); }
  @Override public CaretModel getCaretModel() { return this; }
  @Override public int getOffset() { return offset; }
}
