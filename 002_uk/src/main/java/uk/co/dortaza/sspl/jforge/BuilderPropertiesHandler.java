/*
 * Adds behaviour to the settings window: construction fills the combo box with four choices, wires
 * OK and Cancel to this object, and loads the saved settings. Settings move between the widgets,
 * the static fields of ForgeSettings, and a serialized ColorScheme file whose path is a system
 * property value plus a suffix. OK copies the widgets into ForgeSettings and writes the file;
 * Cancel only hides the window.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class BuilderPropertiesHandler extends BuilderPropertiesGui implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		Object eSource = e.getSource();
		if ( eSource == super.okButton)
		{
			save();
		}
		else if ( eSource == super.cancelButton)
		{
			// Hiding leaves any unsaved edits in the widgets, and ForgeSettings stays unchanged
			// until OK is pressed.
			setVisible(false);
		}
	}
	public BuilderPropertiesHandler()
	{
		super(); // this handler is an extension of superclass
		comboBox.addItem(decode(""));
		comboBox.addItem(decode(""));
		comboBox.addItem(decode(""));
		comboBox.addItem(decode(""));
		// This is the default selection; load then selects the saved value, and a value not among
		// the four items leaves this default in place, because a non-editable JComboBox ignores
		// unknown items.
		comboBox.setSelectedIndex(0);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		load(); 
	}
	/**
	 * Static and built on the static widgets, so a window must already exist. Any failure to read
	 * or cast the file is swallowed, ForgeSettings keeps its current values, and the widgets are
	 * refilled from ForgeSettings either way.
	 */
	static void load()
	{
		ColorScheme properties = null;
		try
		{
			String propertyValue = System.getProperty(decode(""));
			File propFile = new File(propertyValue+decode(""));
			FileInputStream fis = new FileInputStream(propFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			properties = (ColorScheme)ois.readObject();
			ois.close();
			fis.close();
			// The fields map across by position, not by meaning (name to accessModifier,
			// background to darkColor and so on), so save must build ColorScheme in this same
			// order.
			ForgeSettings.accessModifier = properties.name;
			ForgeSettings.configDir = properties.label;
			ForgeSettings.workDir = properties.text;
			ForgeSettings.darkColor = properties.background;
			ForgeSettings.panelColor = properties.foreground;
			ForgeSettings.controlColor = properties.border;
			ForgeSettings.textColor = properties.selection;
			ForgeSettings.inputTextColor = properties.highlight;
		}
		catch(Exception e)
		{
		}
		comboBox.setSelectedItem(ForgeSettings.accessModifier);
		firstTextField.setText(ForgeSettings.configDir);
		secondTextField.setText(ForgeSettings.workDir);
		backgroundColor.setColor(ForgeSettings.darkColor);
		panelColor.setColor(ForgeSettings.panelColor);
		fieldColor.setColor(ForgeSettings.controlColor);
		textColor.setColor(ForgeSettings.textColor);
		inputTextColor.setColor(ForgeSettings.inputTextColor);
	}
	/**
	 * Copies every widget into ForgeSettings, then serializes a new ColorScheme in the order load
	 * expects; the window stays open afterward.
	 */
	private static void save()
	{
		String selectedValue = (String)comboBox.getSelectedItem();
		// One combo choice is stored as an empty string, and the others are kept as shown.
		if (selectedValue.equals(decode("")))
			selectedValue = "";
		ForgeSettings.accessModifier = selectedValue;
		ForgeSettings.configDir = firstTextField.getText();
		ForgeSettings.workDir= secondTextField.getText();
		ForgeSettings.darkColor = backgroundColor.getColor();
		ForgeSettings.panelColor = panelColor.getColor();
		ForgeSettings.controlColor = fieldColor.getColor();
		ForgeSettings.textColor = textColor.getColor();
		ForgeSettings.inputTextColor = inputTextColor.getColor();
		ColorScheme properties = new ColorScheme(ForgeSettings.accessModifier,
										   ForgeSettings.configDir,
										   ForgeSettings.workDir,
										   ForgeSettings.darkColor,
										   ForgeSettings.panelColor,
										   ForgeSettings.controlColor,
										   ForgeSettings.textColor,
										   ForgeSettings.inputTextColor);
		try
		{
			String propertyValue = System.getProperty(decode(""));
			File propFile = new File(propertyValue+decode(""));
			FileOutputStream fos = new FileOutputStream(propFile);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(properties); 
			oos.close();
			fos.close();
		}
		catch(Exception e)
		{
			// On a failed write, ForgeSettings already holds the new values even though the file
			// does not.
			ComponentUtils.showMessage(decode(""));
		}
	}		
	/**
	 * Mirrors the private decode in BuilderPropertiesGui, which this subclass cannot call.
	 */
	private static String decode(String stringToDecode)
	{
		StringBuffer strBuffer = new StringBuffer();
		char[] stringToDecodeChar = stringToDecode.toCharArray();
		char[] bArray = "".toCharArray();
		int mypass =  stringToDecodeChar.length;
		int keypass = bArray.length;
		for (int c = 0; c < mypass; c++) 
		{
			int passModulated = c % keypass;
			int asciiValue = (int)stringToDecodeChar[c] - (int)bArray[passModulated] ;
			if (asciiValue <= 0)
				asciiValue += 127;
			strBuffer.append((char)asciiValue);
		}
		return strBuffer.toString();

	}
}
