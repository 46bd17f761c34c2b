// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.icons.PlaceholderIcon;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;

import javax.swing.Icon;

/** A package by its qualified name; "" is the default package. */
final class JPackage extends JElement implements PsiPackage {
  private final String myName;

  JPackage(JavacModel model, String name) {
    super(model);
    myName = name;
  }

  @Override public String getQualifiedName() { return myName; }
  @Override public Icon getIcon(int flags) { return new PlaceholderIcon("package"); }
  @Override public String getName() { return myName.isEmpty() ? null : myName.substring(myName.lastIndexOf('.') + 1); }
  @Override public PsiElement getParent() { return myName.isEmpty() ? null : model.pkg(JavacModel.parentName(myName)); }
  @Override public PsiClass[] getClasses() { return model.classesOf(myName); }
  @Override public PsiPackage[] getSubPackages() { return model.subPackages(myName); }
  @Override public PsiDirectory[] getDirectories(GlobalSearchScope scope) { return model.directories(myName, scope); }

  @Override
  public PsiElement setName(String name) {
    // Renaming always throws in this stub; IntelliJ's package can be renamed through setName.
    throw new UnsupportedOperationException();
  }
}
