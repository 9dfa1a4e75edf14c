/*
 * Keeps one current RgbColor in step across three sliders, three text fields, a current-color
 * panel and sixteen grid buttons. Buttons 0-7 show fixed presets and buttons 8-15 show the shared
 * colors. Clicking one copies its values into the fields and sliders while the updating flag
 * blocks feedback. A slider move copies its value into its field and then applies all three
 * fields, which edits the current color in place and recolors the selected button. For a shared
 * button it also fires a visual-change builder event.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.util.Vector;

class ColorChooserController implements java.awt.event.ActionListener, 
		javax.swing.event.ChangeListener {

	private ColorPickerFrame view;

	/**
	 * Grid buttons 0-7 read this list; its first entry is the same object as the initial
	 * currentColor, so edits made before any other selection change that preset in place.
	 */
	private Vector presetColors = new Vector();
	/**
	 * Backs grid buttons 8-15 at index minus 8; findSharedColorIndex looks up entries here by
	 * identity.
	 */
	public Vector sharedColors = new Vector();
	/**
	 * selectedIndex is a grid index from 0 to 15, or -1 when the custom toggle holds the color; as
	 * an int field it starts at 0.
	 */
	private int red, green, blue, selectedIndex;
	/**
	 * True while a grid button's values are copied into the view, so the slider change events this
	 * causes make applyTextValues return at once.
	 */
	private boolean updating = false;
	private RgbColor currentColor;
	/**
	 * customToggle sits outside the grid; selecting it within the group clears every grid button.
	 */
	private javax.swing.ButtonGroup colorGroup;
	private javax.swing.JToggleButton customToggle;

	ColorChooserController(ColorPickerFrame view) {
		super();
		this.view = view;

		this.view.setTitle(decode(""));

		currentColor = new RgbColor(0, 0, 0);
		presetColors.addElement(currentColor);
		presetColors.addElement(new RgbColor(255, 0, 0));
		presetColors.addElement(new RgbColor(0, 255, 0));
		presetColors.addElement(new RgbColor(0, 0, 255));

		presetColors.addElement(new RgbColor(255, 255, 255));
		presetColors.addElement(new RgbColor(255, 255, 0));
		presetColors.addElement(new RgbColor(0, 255, 255));
		presetColors.addElement(new RgbColor(255, 0, 255));

		sharedColors.addElement(new RgbColor(0,0,0));
		sharedColors.addElement(new RgbColor(255,0,0));
		sharedColors.addElement(new RgbColor(0,255,0));
		sharedColors.addElement(new RgbColor(0,0,255));
		sharedColors.addElement(new RgbColor(255,255,255));
		sharedColors.addElement(new RgbColor(255,255,0));
		sharedColors.addElement(new RgbColor(0,255,255));
		sharedColors.addElement(new RgbColor(255,0,255));

		this.view.sliRed.setValue(0);
		this.view.sliGreen.setValue(0);
		this.view.sliBlue.setValue(0);

		this.view.txtRed.setText("");
		this.view.txtGreen.setText("");
		this.view.txtBlue.setText("");

		this.view.sliRed.addChangeListener(this);
		this.view.sliGreen.addChangeListener(this);
		this.view.sliBlue.addChangeListener(this);

		this.view.txtRed.addActionListener(this);
		this.view.txtGreen.addActionListener(this);
		this.view.txtBlue.addActionListener(this);

		this.view.btnCancel.addActionListener(this);

		colorGroup = new javax.swing.ButtonGroup();

		customToggle = new javax.swing.JToggleButton();

		colorGroup.add(customToggle);

		// All sixteen buttons join one group so only one is selected at a time; pnlColor must hold
		// at least 16 entries.
		for(int i = 0; i < 16; i++) {
			colorGroup.add(this.view.pnlColor[i]);
			this.view.pnlColor[i].addActionListener(this);
		}
	}

	/**
	 * Parses each field and moves its slider in turn; a slider that changes value fires
	 * stateChanged, which re-enters this method with the same values and ends without further
	 * change. A non-numeric field shows a message and returns before the color changes, but
	 * channels parsed earlier keep their new slider values.
	 */
	private void applyTextValues() {
		if(updating) {return;}

		try {
			red = Integer.valueOf(this.view.txtRed.getText()).intValue();
			this.view.sliRed.setValue(red);
			green = Integer.valueOf(this.view.txtGreen.getText()).intValue();
			this.view.sliGreen.setValue(green);
			blue = Integer.valueOf(this.view.txtBlue.getText()).intValue();
			this.view.sliBlue.setValue(blue);
		} catch(NumberFormatException e) {
			ComponentUtils.showMessage(decode(""));
			return;
		}

		currentColor.setRed(red);
		currentColor.setGreen(green);
		currentColor.setBlue(blue);
		this.view.pnlCurrentColor.setBackground(currentColor);

		// -1 means the custom toggle is active, so no grid button is recolored.
		if(selectedIndex != -1) {
			this.view.pnlColor[selectedIndex].setBackground(currentColor);
			this.view.pnlColor[selectedIndex].repaint();
		}

		this.view.pnlCurrentColor.repaint();

		// Only shared buttons (8-15) fire an event, and it carries the button's new background.
		if(selectedIndex > 7) {
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,
					BuilderUpdateEvent.VISUAL_CHANGE, 
					this.view.pnlColor[selectedIndex].getBackground()));
		}
	}

	/**
	 * Compares references, not RGB values, so an equal-valued copy returns -1.
	 */
	public int findSharedColorIndex(Color c) {
		for(int i = 0; i < sharedColors.size(); i++) {
			if(c == (Color)sharedColors.elementAt(i)) {
				return i;
			}
		}
		return -1;
	}
	
	public RgbColor findSharedColorMatch(Color c) {
		// only the first eight shared colors take part in the search...
		for(int i = 0; i < 8; i++) {
			// Needs at least eight entries in the public list; a match returns the shared instance
			// itself, and no match returns null.
			RgbColor c0 = (RgbColor)sharedColors.elementAt(i);

			if(c0.getRed() == c.getRed() && c0.getGreen() == c.getGreen() && c0.getBlue() == c.getBlue()) {
				return c0;
			}
		}
		return null;
	}

	/**
	 * For shared selections (8-15) the panel's own background object is returned, so later edits
	 * reach the caller's object; otherwise the caller gets a new RgbColor copy.
	 */
	public Color getColorToEdit() {
		if(selectedIndex > 7) {
			return this.view.pnlCurrentColor.getBackground();
		} else {
			Color c = this.view.pnlCurrentColor.getBackground();
			return new RgbColor(c.getRed(), c.getGreen(), c.getBlue());
		}
	}

	public void setColorToEdit(Color c) {
		// if a _matching_ shared color, set button with that color`s index
		// else set the custom toggle

		String text = decode("");

		// Only an RgbColor can match, since the lookup compares references; a match at shared
		// entry 2 selects button 10, and edits then go straight into that shared instance.
		if(c instanceof RgbColor) {
			RgbColor bc = (RgbColor)c;
			int index;
			if((index = findSharedColorIndex(bc)) == -1) {
				customToggle.setSelected(true);
				selectedIndex = -1;
				// A non-matching color is copied so edits leave the caller's object unchanged.
				currentColor = new RgbColor(bc.getRed(), bc.getGreen(), bc.getBlue());
			} else {
				text = decode("");
				selectedIndex = index + 8;
				currentColor = bc;
				view.pnlColor[selectedIndex].setSelected(true);
			}
		} else {
			customToggle.setSelected(true);
			selectedIndex = -1;
			currentColor = new RgbColor(c.getRed(), c.getGreen(), c.getBlue());
		}

		view.pnlCurrentColor.setBackground(currentColor);
		view.txtCurrentColText.setText(text);
		view.pnlCurrentColor.repaint();

		// Fields are set before sliders, and updating is false here, so each slider event
		// re-applies these same values through applyTextValues.
		view.txtRed.setText(String.valueOf(currentColor.getRed()));
		view.txtGreen.setText(String.valueOf(currentColor.getGreen()));
		view.txtBlue.setText(String.valueOf(currentColor.getBlue()));

		view.sliRed.setValue(currentColor.getRed());
		view.sliGreen.setValue(currentColor.getGreen());
		view.sliBlue.setValue(currentColor.getBlue());
	}

	public void setEnabled(boolean enabled) {
	}

	public void setVisible(boolean visible) {
		view.setVisible(visible);
	}
	
	/**
	 * Cancel only hides the view, Enter in a field applies all three fields, and a grid button
	 * click loads that button's color.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		Object o = e.getSource();

		if(o == view.btnCancel) {
			view.setVisible(false);
		} else {
			if(o == view.txtRed || o == view.txtGreen || o == view.txtBlue) {
				applyTextValues();
			} else {
				for(int i = 0; i < 16; i++) {
					if(o == view.pnlColor[i]) {

						updating = true;

						RgbColor c;
						String text;

						// Button 11, for example, loads shared entry 3.
						if(i < 8) {
							c = (RgbColor)presetColors.elementAt(i);
							text = decode("");
						} else {
							c = (RgbColor)sharedColors.elementAt(i - 8);
							text = decode("");
						}
						selectedIndex = i;
						view.pnlCurrentColor.setBackground(c);
						view.txtCurrentColText.setText(text);
						view.pnlCurrentColor.repaint();
						view.txtRed.setText(String.valueOf(c.getRed()));
						view.txtGreen.setText(String.valueOf(c.getGreen()));
						view.txtBlue.setText(String.valueOf(c.getBlue()));

						view.sliRed.setValue(c.getRed());
						view.sliGreen.setValue(c.getGreen());
						view.sliBlue.setValue(c.getBlue());
						// currentColor becomes the list's own object, so later edits change that
						// preset or shared entry in place.
						currentColor = c;

						updating = false;
					}
				}
			}
		}
	}
	
	/**
	 * Copies the moved slider's value into its field, then applies all three fields; during
	 * updating the apply step returns at once.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		if(e.getSource() == view.sliRed) {
			view.txtRed.setText(String.valueOf(view.sliRed.getValue()));
		} else if(e.getSource() == view.sliGreen) {
			view.txtGreen.setText(String.valueOf(view.sliGreen.getValue()));
		} else if(e.getSource() == view.sliBlue) {
			view.txtBlue.setText(String.valueOf(view.sliBlue.getValue()));
		}
		applyTextValues();
	}

	/**
	 * Same cyclic subtraction as the other classes: each source character loses the matching key
	 * character, and results at or below zero gain 127.
	 */
	private static String decode(String source) {
		char[] s1 = source.toCharArray();
		char[] s2 = "".toCharArray();
		int s1len = s1.length, s2len = s2.length;
		for(int i1 = 0; i1 < s1len; i1++) {
			int c = s1[i1];
			int c2 = s2[(i1 % s2len)];
			c -= c2;
			if(c <= 0) {c += 127;}
			s1[i1] = ((char)c);
		}
		return new String(s1);
	}

}
