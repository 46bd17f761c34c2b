// Stand-in for the host IDE's API.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.swing.Icon;

public interface Iconable {
  int ICON_FLAG_VISIBILITY = 1;

  Icon getIcon(@IconFlags int flags);

  @Retention(RetentionPolicy.SOURCE)
  @interface IconFlags {
  }
}
