/*
 * Circle shape whose area is pi times the radius squared; for example, radius 2 gives about 12.57.
 * Its nested builder collects a radius, which is 0 when unset, and builds a Circle from it.
 */
package com.example.shapes;

public class Circle extends AbstractShape {
  private final double radius;

  public Circle(double radius) {
    this.radius = radius;
  }

  @Override
  public double area() {
    return Math.PI * radius * radius;
  }

  public static class Builder {
    private double radius;

    public Builder radius(double radius) {
      this.radius = radius;
      return this;
    }

    public Circle build() {
      return new Circle(radius);
    }
  }
}
