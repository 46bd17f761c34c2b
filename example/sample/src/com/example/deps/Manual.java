/*
 * Declares an empty public class in the deps package.
 */
package com.example.deps;

public class Manual {
}
