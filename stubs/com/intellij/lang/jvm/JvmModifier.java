// Stand-in for the host IDE's API.
package com.intellij.lang.jvm;

public enum JvmModifier { PUBLIC, PROTECTED, PRIVATE, PACKAGE_LOCAL, STATIC, ABSTRACT, FINAL }
