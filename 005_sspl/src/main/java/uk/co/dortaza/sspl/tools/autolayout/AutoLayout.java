package uk.co.dortaza.sspl.tools.autolayout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public final class AutoLayout
{
	public AutoLayout()
	{
		// if there is no component, return to the calling class...
		Object currentComponent = null;
		Component[] selected = BuilderAPI.getCurrentSelectedComponents();
		if (selected.length > 0 && selected[0] instanceof Container)
		{
			// make sure the container is valid...
			Container container = BuilderAPI.getContainer(selected[0]);
			if (container == null)
			{
				// inform the user...
				JOptionPane.showMessageDialog(
					BuilderAPI.getTopFrame(),
					decryptString(""),
					decryptString(""),
					JOptionPane.ERROR_MESSAGE
				);
				return;
			}

			// check that the components lie within the container...
			AutoLayoutDialog dialog = new AutoLayoutDialog(container);
			if (!dialog.isWithinBounds())
			{
				// check the user wants to do this first...
				int answer = JOptionPane.showConfirmDialog(
					BuilderAPI.getTopFrame(),
					decryptString(""),
					decryptString(""),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE
				);
				if (answer != JOptionPane.YES_OPTION) return;

				// attempt to align to the exact edge of the container...
				dialog.clampToContainer();
				if (!dialog.isWithinBounds())
				{
					// inform the user...
					JOptionPane.showMessageDialog(
						BuilderAPI.getTopFrame(),
						decryptString(""),
						decryptString(""),
						JOptionPane.INFORMATION_MESSAGE
					);
					return;
				}
			}

			// build the grid...
			dialog.buildGrid();

			// set the size and make it visible...
			dialog.setSize(680, 520);
			dialog.setLocationRelativeTo(BuilderAPI.getTopFrame());
			dialog.setVisible(true);
		}
		else
		{
			// inform the user...
			JOptionPane.showMessageDialog(
				BuilderAPI.getTopFrame(),
				decryptString(""),
				decryptString(""),
				JOptionPane.INFORMATION_MESSAGE
			);
		}
	}
	private static String decryptString(String str)
	{
	// xor each character with a repeating five-value key...
	char[] carr = str.toCharArray();
	char[] array2 = carr;
	int length1 = carr.length;
	int i = 0;
	int key = 24;
	while (true)
	{
	array2[i] = (char) (key ^ array2[i]);
	i++;
	if (length1 == i)
	return(new String(carr));
	switch (i % 5)
	{
	case 0: key = 24;
	continue;
	case 1: key = 116;
	continue;
	case 2: key = 26;
	continue;
	case 3: key = 5;
	continue;
	case 4: key = 10;
	continue;
	default: continue;
	}
	}


	}
}
