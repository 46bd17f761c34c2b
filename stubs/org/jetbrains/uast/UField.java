// Stand-in for the host IDE's API.
package org.jetbrains.uast;

public interface UField extends UElement {
  String getName();

  UTypeReferenceExpression getTypeReference();
}
