// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface PsiDocCommentOwner extends PsiMember {
  boolean isDeprecated();
}
