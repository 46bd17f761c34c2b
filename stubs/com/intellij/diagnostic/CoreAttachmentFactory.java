// Stand-in for the host IDE's API.
package com.intellij.diagnostic;

import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.vfs.VirtualFile;

public final class CoreAttachmentFactory {
  public static Attachment createAttachment(VirtualFile file) {
    // Only the path is kept here; the platform's attachment also carries the file's text.
    return new Attachment(file == null ? null : file.getPath());
  }
}
