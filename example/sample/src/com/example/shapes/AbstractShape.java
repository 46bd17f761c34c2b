/*
 * Base shape that holds a name and a list of points, and reports its size as the area that each
 * subclass supplies.
 */
package com.example.shapes;

import java.util.List;

public abstract class AbstractShape implements Shape {
  private String name;
  protected List<Point> points;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public double size() {
    return area();
  }
}
