/*
 * Draws a fixed 300 by 200 panel: a flat panel-color fill, an icon resource loaded from
 * ForgeSettings.iconPath, and two text lines over it.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JPanel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

class ImagePanel extends JPanel {
	Image image = Toolkit.getDefaultToolkit().getImage
		(getClass().getResource(ForgeSettings.iconPath+decode("")));

	/**
	 * Passing this as the ImageObserver lets the panel repaint once Toolkit finishes loading the
	 * image in the background. The first string appends 2, then "", then 1 to the decoded text,
	 * and left-to-right string concatenation gives the digits "21", not the sum 3.
	 */
	public void paintComponent( Graphics g ) {
		g.setColor(ForgeSettings.panelColor);
		g.fillRect(0,0,300,200);
 		g.drawImage( image, 0, 0, this );
		g.setColor(ForgeSettings.textColor);
		g.drawString(decode("")+2+""+1,100,20);
		g.drawString(decode(""),100,32);
		}
    private static String decode(String enc){ char[] array=enc.toCharArray(); char[] key="".toCharArray(); int arrlen=array.length; int keylen=key.length; for(int i=0;i<arrlen;i++){ int j=i%keylen; int k=array[i]-key[j]; if(k<=0){ k+=127; } array[i]=(char)(k); } return (new String(array)); }

}
