// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The document of a file; PsiDocumentManager finds the file's PSI from it. */
public record FileDocument(VirtualFile file) implements Document {
  @Override
  public String getText() {
    try {
      return file.contentsToString();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
