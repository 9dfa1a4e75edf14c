/*
 * Extends Color with its own red, green and blue fields, which the getters, getRGB, brighter,
 * darker and equals all read instead of the inherited value. The setters change only these fields,
 * so the Color value fixed at construction stays as it was. The float constructor scales by 255
 * and truncates, so 0.5 is stored as 127 while Color itself rounds it to 128.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;

class RgbColor extends Color {

  private int blue;

  private int green;

  private int red;

  RgbColor(float f, float f1, float f2) {
    super(f, f1, f2);
    red = (int) (255F * f);
    green = (int) (255F * f1);
    blue = (int) (255F * f2);
  }

  RgbColor(int i) {
    super(i);
    Color color = new Color(i);
    red = color.getRed();
    green = color.getGreen();
    blue = color.getBlue();
  }

  RgbColor(Color color) {
    super(color.getRed(), color.getGreen(), color.getBlue());
    red = color.getRed();
    green = color.getGreen();
    blue = color.getBlue();
  }

  RgbColor(int i, int j, int k) {
    super(i, j, k);
    red = i;
    green = j;
    blue = k;
  }

  /**
   * The result is built from the stored fields, so values outside 0 to 255 set through the setters
   * make the Color constructor throw IllegalArgumentException here, in darker and in getRGB.
   */
  public Color brighter() {
    Color color = (new Color(red, green, blue)).brighter();
    return new RgbColor(color.getRed(), color.getGreen(), color.getBlue());
  }

  public Color darker() {
    Color color = (new Color(red, green, blue)).darker();
    return new RgbColor(color.getRed(), color.getGreen(), color.getBlue());
  }

  /**
   * This overloads equals rather than overriding it, so calls whose argument is typed as Object or
   * Color use the inherited equals.
   */
  public boolean equals(RgbColor rgbcolor) {
    return red == rgbcolor.getRed() && green == rgbcolor.getGreen() && blue == rgbcolor.getBlue();
  }

  public int getBlue() {
    return blue;
  }

  public int getGreen() {
    return green;
  }

  public int getRed() {
    return red;
  }

  public int getRGB() {
    Color color = new Color(red, green, blue);
    return color.getRGB();
  }

  public void setBlue(int i) {
    blue = i;
  }

  public void setGreen(int i) {
    green = i;
  }

  public void setRed(int i) {
    red = i;
  }
}
