// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.util.IncorrectOperationException;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

/** Members made from text, in a throwaway class analysed apart from the project; references to classes. */
final class ElementFactory implements PsiElementFactory {
  private final FolderProject myProject;

  ElementFactory(FolderProject project) {
    myProject = project;
  }

  @Override public PsiField createFieldFromText(String text, PsiElement context) { return parse("class", text, context, VariableTree.class).getFields()[0]; }
  @Override public PsiMethod createMethodFromText(String text, PsiElement context) { return parse("class", text, context, MethodTree.class).getMethods()[0]; }
  @Override public PsiEnumConstant createEnumConstantFromText(String text, PsiElement context) { return (PsiEnumConstant)parse("enum", text, context, VariableTree.class).getFields()[0]; }
  @Override public PsiJavaCodeReferenceElement createClassReferenceElement(PsiClass aClass) { return new ClassRef(aClass); }

  /** The throwaway class, named as the context so that a constructor parses, when javac parses the text as exactly one member of the kind. */
  private PsiClass parse(String keyword, String text, PsiElement context, Class<? extends Tree> kind) {
    String name = context instanceof PsiClass c && c.getName() != null ? c.getName() : "Dummy", source = keyword + " " + name + " {\n" + text + "\n}\n";
    Path file = Path.of(name + ".java");
    DiagnosticCollector<JavaFileObject> errors = new DiagnosticCollector<>();
    List<? extends Tree> classes;
    try {
      classes = ((JavacTask)ToolProvider.getSystemJavaCompiler().getTask(null, null, errors, null, null, List.of(FolderProject.source(file, source))))
        .parse().iterator().next().getTypeDecls();
    }
    catch (IOException e) {
      throw new IncorrectOperationException(e.toString());
    }
    List<? extends Tree> members = ((ClassTree)classes.get(0)).getMembers();
    if (!errors.getDiagnostics().isEmpty() || classes.size() != 1 || members.size() != 1 || !kind.isInstance(members.get(0))) {
      throw new IncorrectOperationException("Not one member: " + text);
    }
    return ((PsiClassOwner)myProject.fileFromText(file, source)).getClasses()[0];
  }

  /** A reference to a class, to add to an extends or implements list. */
  private static final class ClassRef extends LightElement implements PsiJavaCodeReferenceElement {
    private final PsiClass myClass;

    ClassRef(PsiClass aClass) {
      super(aClass.getManager(), aClass.getLanguage());
      myClass = aClass;
    }

    @Override public PsiElement resolve() { return myClass; }
    @Override public String getQualifiedName() { return myClass.getQualifiedName(); }
    @Override public String getText() { return getQualifiedName(); }
    @Override public String toString() { return "ClassRef:" + getQualifiedName(); }
  }
}
