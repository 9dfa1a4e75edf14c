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
		comboBox.setSelectedIndex(0);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		load(); 
	}
	static void load()
	{
		bldr33 properties = null;
		try
		{
			String propertyValue = System.getProperty(decode(""));
			File propFile = new File(propertyValue+decode(""));
			FileInputStream fis = new FileInputStream(propFile);
			ObjectInputStream ois = new ObjectInputStream(fis);
			properties = (bldr33)ois.readObject();
			ois.close();
			fis.close();
			bldr29.bldr14 = properties.bldr7;
			bldr29.bldr8 = properties.bldr4;
			bldr29.bldr9 = properties.bldr5;
			bldr29.bldr11 = properties.bldr0;
			bldr29.bldr13 = properties.bldr3;
			bldr29.bldr12 = properties.bldr2;
			bldr29.bldr10 = properties.bldr6;
			bldr29.bldr0 = properties.bldr1;
		}
		catch(Exception e)
		{
		}
		comboBox.setSelectedItem(bldr29.bldr14);
		firstTextField.setText(bldr29.bldr8);
		secondTextField.setText(bldr29.bldr9);
		backgroundColor.setColor(bldr29.bldr11);
		panelColor.setColor(bldr29.bldr13);
		fieldColor.setColor(bldr29.bldr12);
		textColor.setColor(bldr29.bldr10);
		inputTextColor.setColor(bldr29.bldr0);
	}
	private static void save()
	{
		String selectedValue = (String)comboBox.getSelectedItem();
		if (selectedValue.equals(decode("")))
			selectedValue = "";
		bldr29.bldr14 = selectedValue;
		bldr29.bldr8 = firstTextField.getText();
		bldr29.bldr9= secondTextField.getText();
		bldr29.bldr11 = backgroundColor.getColor();
		bldr29.bldr13 = panelColor.getColor();
		bldr29.bldr12 = fieldColor.getColor();
		bldr29.bldr10 = textColor.getColor();
		bldr29.bldr0 = inputTextColor.getColor();
		bldr33 properties = new bldr33(bldr29.bldr14,
										   bldr29.bldr8,
										   bldr29.bldr9,
										   bldr29.bldr11,
										   bldr29.bldr13,
										   bldr29.bldr12,
										   bldr29.bldr10,
										   bldr29.bldr0);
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
			bldr34.bldr0(decode(""));
		}
	}		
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
