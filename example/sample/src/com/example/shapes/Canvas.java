/*
 * Canvas that holds shapes in a list and by name, a color palette and a title. The shape count is
 * the list size, and the canvas counts as full once it holds MAX_SHAPES, which is 100, or more.
 */
package com.example.shapes;

import java.util.List;
import java.util.Map;

public class Canvas {
  public static final int MAX_SHAPES = 100;
  protected Map<String, Shape> byName;
  Color[] palette;
  private List<Shape> shapes;
  private String title;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getShapeCount() {
    return shapes.size();
  }

  protected void clear() {
    shapes.clear();
  }

  void repaint() {
  }

  private boolean isFull() {
    return shapes.size() >= MAX_SHAPES;
  }
}
