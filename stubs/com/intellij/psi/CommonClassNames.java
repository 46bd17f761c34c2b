// Stand-in for the host IDE's API.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_LANG_OBJECT = "java.lang.Object";
  String JAVA_LANG_ENUM = "java.lang.Enum";
}
