/*
 * Draws a design-canvas marker for one component: an icon, then the component's name and a display
 * text in a colour that shows its state. The constructor takes the icon from the first BeanInfo's
 * 16x16 colour icon. Otherwise it loads a resource chosen by whether the component is a Swing
 * JComponent. setActive and setHighlighted set the colour and default text, then copy that text
 * into the shown text, and resetText restores it.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.BeanInfo;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

class ComponentMarker {
	private final DesignCanvas observer;
	
	private final Color selectedColor;
	private final Color defaultColor;
	private Component component;
	private String defaultText;
	private String displayText;
	/**
	 * Package-visible so the canvas can place the marker directly; both start at 1.
	 */
	int posX;
	int posY;

	private Color currentColor;
	private Image icon;

	private boolean highlighted;
	private boolean active;
	private boolean visible;

	ComponentMarker(DesignCanvas observer, Component component) {
		this.observer = observer;
		selectedColor = Color.cyan;
		defaultColor = Constants.errorColor;
		visible = true;

		posX = 1;
		posY = 1;

		this.component = component;
		displayText = "";
		highlighted = false;
		active = false;
		currentColor = defaultColor;
		defaultText = "";

		// Only the first BeanInfo is asked for an icon; a null array or a null icon falls through
		// to the resource lookup.
		BeanInfo[] infos = BeanCustomizerPanel.getBeanInfos(component);

		if( infos != null ) {
			icon = infos[0].getIcon(BeanInfo.ICON_COLOR_16x16);
		}

		if( icon == null ) {
			Image image = null;
			URL iconURL;
			
			if( component instanceof JComponent ) {
				iconURL = getClass().getResource(
								Constants.homeDirectory + 
								decrypt(""));
			} else {
				iconURL = getClass().getResource(
								Constants.homeDirectory + 
								decrypt(""));
			}
			
		    image = new ImageIcon(iconURL).getImage();			
			
			icon = image;
		}

	}

	void paint(Graphics graphics) {

		if( icon != null ) {
			// The canvas is the ImageObserver, so an image still loading can tell it to repaint.
			graphics.drawImage(icon, posX, posY, observer);
		}

		graphics.setColor(currentColor);

		// A marker at (1,1) puts its icon at (1,1) and its text baseline at (21,15), beside the
		// 16-pixel icon.
		graphics.drawString(
			component.getName() + " " + displayText, 
			posX + 20, 
			posY + 14 );
	}

	boolean isActive() {
		return active;
	}

	boolean isHighlighted() {
		return highlighted;
	}

	boolean isVisible() {
		return visible;
	}

	void resetText() {
		displayText = defaultText;
	}

	void setActive(boolean b) {
		if (b) {
			currentColor = defaultColor;
			defaultText = "";
    	boolean inverted = BuilderFrame.inverted;
			if( inverted == true ) {
				currentColor = defaultColor;
				defaultText = "";
			}
		} else {
			currentColor = defaultColor;
			defaultText = "";
		}
		active = b;
		displayText = defaultText;
	}

	void setHighlighted(boolean b) {
		// Highlight changes are ignored while inactive, so setActive(true) must come first, and
		// highlighted keeps its old value.
		if (!active) {
			return;
		}
		if (b) {
			currentColor = selectedColor;
			defaultText = "";
    		boolean inverted = BuilderFrame.inverted;
			if( inverted == true ) {
				currentColor = defaultColor;
				defaultText = "";
			}
		} else {
			currentColor = defaultColor;
			defaultText = "";
		}
		displayText = defaultText;
		highlighted = b;
	}

	void setVisible(boolean b) {
		visible = b;
	}

	// XORs each character with a repeating five-character key.
	private static String decrypt(String ciphered) {
		char[] cryptedtxt = ciphered.toCharArray();
		int len = cryptedtxt.length;
		char xorconst[] = {'\u0061','\u0077','\u0034','\u0012','\u005A'};
		int a = 0;
		int b = 0;
		while (len > a) {
			if (b >= xorconst.length) {
				b = 0;
			}
			cryptedtxt[a] = (char)((short)cryptedtxt[a] ^ (short)xorconst[b]);
			a++;
			b++;
		}
		return new String(cryptedtxt);
	}
}
