/*
 * Record of an integer x and y coordinate pair.
 */
package com.example.shapes;

public record Point(int x, int y) {
}
