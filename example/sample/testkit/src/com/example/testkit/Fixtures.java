/*
 * Supplies the constant name "fixture" through a static method.
 */
package com.example.testkit;

public class Fixtures {
  public static String name() {
    return "fixture";
  }
}
