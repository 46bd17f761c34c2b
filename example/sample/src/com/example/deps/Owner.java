package com.example.deps;

import java.util.List;

/** Keeps parts; see {@link Manual}. */
public class Owner {
  private Part main;
  private List<Part> spares;

  void work(Tool tool) {
    tool.use();
    // The new Product is discarded; the call ties Owner to Product.
    new Product();
  }

  Owner self() {
    return this;
  }
}
