// Stand-in for the host IDE's API.
package com.intellij.codeInsight.javadoc;

import com.intellij.ide.highlighter.JavaHighlightingColors;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;

public final class JavaDocHighlightingManagerImpl implements JavaDocHighlightingManager {
  private static final JavaDocHighlightingManagerImpl INSTANCE = new JavaDocHighlightingManagerImpl();

  public static JavaDocHighlightingManager getInstance() {
    return INSTANCE;
  }

  @Override public TextAttributes getKeywordAttributes() { return JavaHighlightingColors.KEYWORD.getDefaultAttributes(); }
  @Override public TextAttributes getClassNameAttributes() { return JavaHighlightingColors.CLASS_NAME_ATTRIBUTES.getDefaultAttributes(); }
  /**
   * Plain class-name attributes for every class here; the platform varies them by kind, such as
   * interface or enum.
   */
  @Override public TextAttributes getClassDeclarationAttributes(PsiClass aClass) { return getClassNameAttributes(); }
  @Override public TextAttributes getOperationSignAttributes() { return JavaHighlightingColors.OPERATION_SIGN.getDefaultAttributes(); }
  @Override public TextAttributes getTypeParameterNameAttributes() { return JavaHighlightingColors.TYPE_PARAMETER_NAME_ATTRIBUTES.getDefaultAttributes(); }
  @Override public TextAttributes getCommaAttributes() { return JavaHighlightingColors.COMMA.getDefaultAttributes(); }
  @Override public TextAttributes getParenthesesAttributes() { return JavaHighlightingColors.PARENTHESES.getDefaultAttributes(); }
  @Override public TextAttributes getFieldDeclarationAttributes(PsiField field) { return JavaHighlightingColors.INSTANCE_FIELD_ATTRIBUTES.getDefaultAttributes(); }
  /**
   * Empty attributes here, unlike the platform, which gives method declarations their own
   * highlighting.
   */
  @Override public TextAttributes getMethodDeclarationAttributes(PsiMethod method) { return new TextAttributes(null, 0); }
}
