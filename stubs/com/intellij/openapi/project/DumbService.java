// Stand-in for the host IDE's API.
package com.intellij.openapi.project;

public final class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static boolean isDumb(Project project) {
    // Never dumb here, so runWhenSmart runs its task at once.
    return false;
  }

  public static DumbService getInstance(Project project) {
    return INSTANCE;
  }

  public void runWhenSmart(Runnable runnable) {
    runnable.run();
  }
}
