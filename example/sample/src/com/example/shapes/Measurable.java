/*
 * Declares one measure, size, which each shape reports as a double.
 */
package com.example.shapes;

public interface Measurable {
  double size();
}
