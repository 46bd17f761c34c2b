// Stand-in for the host IDE's API.
package org.jetbrains.annotations;

import java.lang.annotation.*;

@Target(ElementType.PARAMETER)
public @interface PropertyKey {
  String resourceBundle();
}
