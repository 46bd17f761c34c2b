// Stand-in for the host IDE's API.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final Class<?> myBundleClass;
  private final String myPath;

  public DynamicBundle(Class<?> bundleClass, String bundlePath) {
    myBundleClass = bundleClass;
    myPath = bundlePath;
  }

  public String getMessage(String key, Object... params) {
    // This stub always reads the root-locale bundle, unlike the IDE's DynamicBundle, which follows
    // the active language pack.
    String pattern = ResourceBundle.getBundle(myPath, java.util.Locale.ROOT, myBundleClass.getClassLoader()).getString(key);
    // placeholders without an argument are left out, so one key serves with and without its argument
    return MessageFormat.format(pattern, params).replaceAll("\\s*\\{\\d+}", "");
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}
