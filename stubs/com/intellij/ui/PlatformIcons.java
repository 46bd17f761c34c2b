// Stand-in for the host IDE's API.
package com.intellij.ui;

public enum PlatformIcons { Class, Method, Field, Property }
