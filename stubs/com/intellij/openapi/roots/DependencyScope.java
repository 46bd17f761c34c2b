// Stand-in for the host IDE's API.
package com.intellij.openapi.roots;

public enum DependencyScope { COMPILE, TEST, RUNTIME, PROVIDED }
