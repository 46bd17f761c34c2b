// Stand-in for the host IDE's API.
package com.intellij.ui;

import java.util.ArrayList;

public class SimpleColoredText {
  private final ArrayList<String> myTexts = new ArrayList<>();
  private final ArrayList<SimpleTextAttributes> myAttributes = new ArrayList<>();

  public SimpleColoredText() {
  }

  public SimpleColoredText(String fragment, SimpleTextAttributes attributes) {
    append(fragment, attributes);
  }

  public void append(String fragment, SimpleTextAttributes attributes) {
    myTexts.add(fragment);
    myAttributes.add(attributes);
  }

  public ArrayList<String> getTexts() {
    return myTexts;
  }

  public ArrayList<SimpleTextAttributes> getAttributes() {
    return myAttributes;
  }

  /** The same text, with the given style merged into (or, with override, put in place of) each fragment's. */
  public SimpleColoredText derive(SimpleTextAttributes attributes, boolean override) {
    SimpleColoredText result = new SimpleColoredText();
    for (int i = 0; i < myTexts.size(); i++) {
      SimpleTextAttributes own = myAttributes.get(i);
      result.append(myTexts.get(i), override ? attributes
                                             : new SimpleTextAttributes(own.getStyle() | attributes.getStyle(),
                                                                        own.getFgColor() != null ? own.getFgColor() : attributes.getFgColor()));
    }
    return result;
  }

  public void appendToComponent(SimpleColoredText component) {
    for (int i = 0; i < myTexts.size(); i++) {
      component.append(myTexts.get(i), myAttributes.get(i));
    }
  }

  @Override
  public String toString() {
    return String.join("", myTexts);
  }
}
