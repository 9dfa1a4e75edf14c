package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;

/*
 * The wrapper for the API.
 */

public final class BuilderAPI {
  /*
   * Returns the code for a color, referring to the shared colors pool
   * when the color is in it.
   */
  public static String generateColor(Color color) {
    int i = Builder.bldr17.findSharedColorIndex(color);
    if (i == -1) {
      return decode("") + color.getRed() + "" +
        color.getGreen() + "" + color.getBlue() + "";
    }
    else
      return decode("") + i + "";
  }

  public static void generateComponent(Component c) {
    BuilderCodeGenerator.reset();
    BuilderCodeGenerator.writeComponent(c);
  }

  // Decodes an encoded string literal.
  private static String decode(String s) {
    char []c1 = s.toCharArray();
    char []c2 = "".toCharArray();
    int x=0;
    int start=c1.length;
    int shift=c2.length;
    while(x<start){
      int y=x%shift;
      int c=c1[x]-c2[y];
      if(c <=0) c+=127;
      c1[x]=(char)c;
      x++;
    }
    return(new String(c1));
  }
}
