/*
 * Fixed set of three colors: red, green and blue.
 */
package com.example.shapes;

public enum Color {
  RED, GREEN, BLUE
}
