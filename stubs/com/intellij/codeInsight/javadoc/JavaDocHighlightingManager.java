// Stand-in for the host IDE's API.
package com.intellij.codeInsight.javadoc;

import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;

public interface JavaDocHighlightingManager {
  TextAttributes getKeywordAttributes();

  TextAttributes getClassNameAttributes();

  TextAttributes getClassDeclarationAttributes(PsiClass aClass);

  TextAttributes getOperationSignAttributes();

  TextAttributes getTypeParameterNameAttributes();

  TextAttributes getCommaAttributes();

  TextAttributes getParenthesesAttributes();

  TextAttributes getFieldDeclarationAttributes(PsiField field);

  TextAttributes getMethodDeclarationAttributes(PsiMethod method);
}
