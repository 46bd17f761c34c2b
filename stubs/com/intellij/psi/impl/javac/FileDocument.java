// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

/** The document of a file; PsiDocumentManager finds the file's PSI from it. */
public record FileDocument(VirtualFile file) implements Document {
}
