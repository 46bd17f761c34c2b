// Stand-in for the host IDE's API.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext myDataContext;
  private final Presentation myPresentation;

  /**
   * The place argument is dropped here, while IntelliJ's AnActionEvent keeps it for getPlace.
   */
  public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
    myDataContext = dataContext;
    myPresentation = presentation == null ? new Presentation() : presentation;
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return new AnActionEvent(dataContext, presentation, place);
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(myDataContext);
  }

  public Project getProject() {
    return getData(CommonDataKeys.PROJECT);
  }

  public Presentation getPresentation() {
    return myPresentation;
  }
}
