// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiReferenceList;
import com.intellij.util.IncorrectOperationException;
import com.sun.source.tree.ClassTree;
import com.sun.source.util.TreePath;

import java.util.Arrays;

/** Adds to a source class: a member into its body, an enum constant to its constants, a class reference to its extends or implements list, by its short name when it is in a file of the class's own package. */
final class Writes {
  static PsiElement add(JElement target, PsiElement element) {
    JClass c = target instanceof JList.Refs list ? (JClass)list.owner : target instanceof JClass t ? t : null;
    // Only a source class or its extends or implements list takes an add here, where IntelliJ
    // defines add for composite elements in general.
    if (c == null || !c.isPhysical() || !(c.getTreePath().getLeaf() instanceof ClassTree tree)) throw new IncorrectOperationException("Cannot add to " + target);
    String s = c.getContainingFile().getText();
    int start = c.getTextRange().getStartOffset(), close = c.getTextRange().getEndOffset() - 1;
    String indent = s.substring(s.lastIndexOf('\n', start) + 1, start).replaceAll("\\S", " "), inner = indent + "  ";
    TextRange modifiers = c.model.range(new TreePath(c.getTreePath(), tree.getModifiers()));
    int brace = s.indexOf('{', modifiers == null ? start : modifiers.getEndOffset());
    if (target instanceof JList.Refs list && element instanceof PsiJavaCodeReferenceElement ref) {
      String pkg = ((PsiClassOwner)c.getContainingFile()).getPackageName(), name = ref.getQualifiedName();
      if (!pkg.isEmpty() && ref.resolve() instanceof PsiClass t && t.getContainingFile() instanceof PsiClassOwner owner && owner.getPackageName().equals(pkg)) name = name.substring(pkg.length() + 1);
      PsiJavaCodeReferenceElement[] refs = list.getReferenceElements(), implemented = c.getImplementsList().getReferenceElements();
      boolean extend = list.getRole() == PsiReferenceList.Role.EXTENDS_LIST;
      if (refs.length > 0) return edit(c, s, refs[refs.length - 1].getTextRange().getEndOffset(), 0, ", " + name);
      int at = extend && implemented.length > 0 ? s.lastIndexOf("implements", implemented[0].getTextRange().getStartOffset()) : brace;
      return edit(c, s, back(s, at), 0, (extend ? " extends " : " implements ") + name);
    }
    if (target != c) throw new IncorrectOperationException("Cannot add " + element + " to " + target);
    if (element instanceof PsiEnumConstant) {
      PsiField[] constants = Arrays.stream(c.getFields()).filter(PsiEnumConstant.class::isInstance).toArray(PsiField[]::new);
      return constants.length > 0 ? edit(c, s, constants[constants.length - 1].getTextRange().getEndOffset(), 0, ", " + element.getText())
                                  : edit(c, s, brace + 1, 0, "\n" + inner + element.getText());
    }
    int at = back(s, close);
    return edit(c, s, at, close - at, (at == brace + 1 ? "\n" : "\n\n") + inner + element.getText().replace("\n", "\n" + inner) + "\n" + indent);
  }

  private static int back(String s, int at) {
    while (Character.isWhitespace(s.charAt(at - 1))) at--;
    return at;
  }

  /** Writes the text with a length at an offset replaced; the project is analysed again, and the added element is not looked up anew. */
  private static PsiElement edit(JClass c, String s, int at, int length, String text) {
    c.model.project.write(c.getContainingFile().getVirtualFile().toNioPath(), s.substring(0, at) + text + s.substring(at + length));
    // Returns null, where IntelliJ's add returns the element as added to the tree.
    return null;
  }
}
