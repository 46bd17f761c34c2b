/*
 * Shape contract that adds an area to the size it inherits from Measurable.
 */
package com.example.shapes;

public interface Shape extends Measurable {
  double area();
}
