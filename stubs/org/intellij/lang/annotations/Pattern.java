// Stand-in for the host IDE's API.
package org.intellij.lang.annotations;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE_USE})
public @interface Pattern {
  String value();
}
