/*
 * Declares an empty public class that Owner keeps as its main and spare parts.
 */
package com.example.deps;

public class Part {
}
