// Stand-in for the host IDE's API.
package com.intellij.openapi.ui;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/** What a user would answer: the host side queues the answers, the dialogs take them in turn; an empty queue is Cancel. */
public final class UserAnswers {
  private static final Deque<Object> ourAnswers = new ArrayDeque<>();

  public static void add(Object... answers) {
    ourAnswers.addAll(Arrays.asList(answers));
  }

  public static Object next() {
    return ourAnswers.poll();
  }

  public static void clear() {
    ourAnswers.clear();
  }
}
