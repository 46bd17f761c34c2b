/*
 * Starts the sample by creating a Canvas and setting its title to "shapes".
 */
package com.example.app;

import com.example.shapes.Canvas;

public class App {
  public static void main(String[] args) {
    new Canvas().setTitle("shapes");
  }
}
