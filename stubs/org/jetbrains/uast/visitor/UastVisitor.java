// Stand-in for the host IDE's API.
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.USimpleNameReferenceExpression;
import org.jetbrains.uast.UTypeReferenceExpression;

/**
 * Only four typed visits and no afterVisit methods, unlike UAST's visitor.
 */
public interface UastVisitor {
  boolean visitElement(UElement node);

  default boolean visitField(UField node) { return visitElement(node); }

  default boolean visitCallExpression(UCallExpression node) { return visitElement(node); }

  default boolean visitSimpleNameReferenceExpression(USimpleNameReferenceExpression node) { return visitElement(node); }

  default boolean visitTypeReferenceExpression(UTypeReferenceExpression node) { return visitElement(node); }
}
