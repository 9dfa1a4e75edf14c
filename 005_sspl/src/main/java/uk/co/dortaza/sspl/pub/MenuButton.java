/*
 * A borderless icon button whose image is loaded as a class resource named by the handler's label
 * followed by the icon name.
 */
package uk.co.dortaza.sspl.pub;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class MenuButton extends JButton
{
	private final PublicMenuHandler menuHandler;

	MenuButton(PublicMenuHandler menuHandler, String iconName)
	{
		// obtain this class and image...
		this.menuHandler = menuHandler;
		String resourceName = PublicMenuHandler.getLabel(menuHandler) + iconName;
		// Resolved relative to this class's package unless the name starts with a slash.
		URL url = getClass().getResource(resourceName);
		
		// set some standard options...
		setMargin(PublicMenuHandler.getMargin());
		setBorderPainted(false);
		setIcon(new ImageIcon(url));
	}
}
