// Stand-in for the host IDE's API.
package com.intellij.psi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PsiModifier {
  String PUBLIC = "public";
  String PROTECTED = "protected";
  String PRIVATE = "private";
  String PACKAGE_LOCAL = "packageLocal";
  String STATIC = "static";
  String ABSTRACT = "abstract";
  String FINAL = "final";

  @Retention(RetentionPolicy.SOURCE)
  @interface ModifierConstant {
  }
}
