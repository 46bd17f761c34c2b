// Stand-in for the host IDE's API.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

import java.util.Objects;

public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final Builder myData;

  private DiagramRelationshipInfoAdapter(Builder data) {
    myData = data;
  }

  public static boolean equalsByName(DiagramRelationshipInfo info1, DiagramRelationshipInfo info2) {
    return info1 != null && info2 != null && Objects.equals(info1.getName(), info2.getName());
  }

  @Override public String getName() { return myData.myName; }
  @Override public DiagramLineType getLineType() { return myData.myLineType; }
  @Override public Arrow getSourceArrow() { return myData.mySourceArrow; }
  @Override public Arrow getTargetArrow() { return myData.myTargetArrow; }
  @Override public String getUpperCenterLabel() { return myData.myUpperCenterLabel; }
  @Override public String getUpperSourceLabel() { return myData.myUpperSourceLabel; }
  @Override public String getUpperTargetLabel() { return myData.myUpperTargetLabel; }
  @Override public Label getBottomSourceLabel() { return myData.myBottomSourceLabel; }
  @Override public Label getBottomTargetLabel() { return myData.myBottomTargetLabel; }
  @Override public int getWidth() { return myData.myWidth; }

  @Override
  public String toString() {
    return getName();
  }

  public static class Builder {
    private String myName;
    private DiagramLineType myLineType = DiagramLineType.SOLID;
    private Arrow mySourceArrow = NONE;
    private Arrow myTargetArrow = NONE;
    private String myUpperCenterLabel;
    private String myUpperSourceLabel;
    private String myUpperTargetLabel;
    private Label myBottomSourceLabel;
    private Label myBottomTargetLabel;
    private int myWidth = 1;

    public Builder() {
    }

    public Builder(DiagramRelationshipInfo template) {
      myName = template.getName();
      myLineType = template.getLineType();
      mySourceArrow = template.getSourceArrow();
      myTargetArrow = template.getTargetArrow();
      myUpperCenterLabel = template.getUpperCenterLabel();
      myUpperSourceLabel = template.getUpperSourceLabel();
      myUpperTargetLabel = template.getUpperTargetLabel();
      myBottomSourceLabel = template.getBottomSourceLabel();
      myBottomTargetLabel = template.getBottomTargetLabel();
      myWidth = template.getWidth();
    }

    public Builder setName(String name) { myName = name; return this; }
    public Builder setLineType(DiagramLineType lineType) { myLineType = lineType; return this; }
    public Builder setSourceArrow(Arrow arrow) { mySourceArrow = arrow; return this; }
    public Builder setTargetArrow(Arrow arrow) { myTargetArrow = arrow; return this; }
    public Builder setUpperCenterLabel(String label) { myUpperCenterLabel = label; return this; }
    public Builder setUpperSourceLabel(String label) { myUpperSourceLabel = label; return this; }
    public Builder setUpperTargetLabel(String label) { myUpperTargetLabel = label; return this; }
    public Builder setBottomTargetLabel(Label label) { myBottomTargetLabel = label; return this; }
    public Builder setWidth(int width) { myWidth = width; return this; }

    public DiagramRelationshipInfo create() {
      return new DiagramRelationshipInfoAdapter(new Builder(new DiagramRelationshipInfoAdapter(this)));
    }
  }

  public static class MutableColoredLabel implements Label {
    private String myText;

    public MutableColoredLabel(String text) {
      myText = text;
    }

    public void appendText(String text) {
      myText += text;
    }

    @Override
    public String getText() {
      return myText;
    }
  }
}
