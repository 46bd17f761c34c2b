// Stand-in for the host IDE's API.
package com.intellij.psi;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.IncorrectOperationException;

public abstract class JavaDirectoryService {
  public static JavaDirectoryService getInstance() {
    return ApplicationManager.getApplication().getService(JavaDirectoryService.class);
  }

  public abstract PsiPackage getPackage(PsiDirectory dir);

  public abstract PsiClass createClass(PsiDirectory dir, String name) throws IncorrectOperationException;

  public abstract PsiClass createInterface(PsiDirectory dir, String name) throws IncorrectOperationException;

  public abstract PsiClass createEnum(PsiDirectory dir, String name) throws IncorrectOperationException;

  public abstract PsiClass createRecord(PsiDirectory dir, String name) throws IncorrectOperationException;
}
