// Stand-in for the host IDE's API.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.UserAnswers;
import com.intellij.util.Consumer;

import java.util.List;
import java.util.function.Function;

import javax.swing.ListCellRenderer;

public final class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  /** The chooser's popup takes its answer from the queue: an item of the list is chosen, anything else cancels. */
  public <T> IPopupChooserBuilder<T> createPopupChooserBuilder(List<? extends T> items) {
    return new IPopupChooserBuilder<>() {
      private Consumer<? super T> myCallback;

      // Title, filtering namer, selection mode, renderer and mouse autoselect are ignored here,
      // while the IDE's builder applies them to the popup.
      @Override public IPopupChooserBuilder<T> setTitle(String title) { return this; }
      @Override public IPopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { return this; }
      @Override public IPopupChooserBuilder<T> setSelectionMode(int selectionMode) { return this; }
      @Override public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) { return this; }
      @Override public IPopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { return this; }

      @Override
      public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) {
        myCallback = callback;
        return this;
      }

      @Override
      public JBPopup createPopup() {
        // show displays nothing; it takes the next queued answer instead of showing a list.
        return () -> {
          Object answer = UserAnswers.next();
          int index = items.indexOf(answer);
          if (index >= 0 && myCallback != null) myCallback.consume(items.get(index));
        };
      }
    };
  }
}
