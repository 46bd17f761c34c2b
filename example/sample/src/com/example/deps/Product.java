/*
 * Declares an empty public class that Owner instantiates while working.
 */
package com.example.deps;

public class Product {
}
