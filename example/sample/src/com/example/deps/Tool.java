/*
 * Declares a single operation, use, which Owner calls on the tool it is given.
 */
package com.example.deps;

public interface Tool {
  void use();
}
