// Stand-in for the host IDE's API.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UElement;

public abstract class AbstractUastNonRecursiveVisitor implements UastVisitor {
  @Override
  public boolean visitElement(UElement node) {
    // Returns false where the library's visitor returns true; this has no effect here because this
    // stub's accept never visits children.
    return false;
  }
}
