/*
 * A colour editing window built on ColorPickerFrame. The user picks one of eight fixed swatches, a
 * shared palette button, or a colour passed to setColorToEdit, then changes it with RGB or HSB
 * text fields and sliders. A slider copies its value into the matching text field and goes through
 * the same parse-and-clamp path as typed input, which ends in applyColorChange. selectedSlot, read
 * by every handler, tells where an edit goes: -1 for a loose colour, 0 to 7 for a fixed swatch,
 * and 8 and up for the shared entry at slot minus 8. The shared palette buttons are rebuilt from
 * BuilderAPI's shared colours each time the window is shown.
 */
package uk.co.dortaza.sspl.pub;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderColorTool extends ColorPickerFrame implements ActionListener, ChangeListener { 
    /**
     * red, green and blue hold the last 0–255 values taken from the RGB fields or worked out from
     * the HSB fields, and applyColorChange passes them to BuilderAPI.changeColor.
     */
    private int blue;
    /**
     * one group holds the fixed swatches, the shared palette buttons and customColorButton, so
     * selecting any one of them deselects the rest.
     */
    private ButtonGroup paletteGroup;
    private Color currentColor;
    /**
     * -1 means a colour not in the shared palette, 0–7 means a fixed swatch, and 8 or more means
     * the shared palette entry at selectedSlot - 8.
     */
    private int selectedSlot;
    /**
     * not placed in any panel; selecting it through the group clears the visible selection when
     * the colour being edited has no button.
     */
    private JToggleButton customColorButton;
    private int green;
    /**
     * largest shared palette preferred height the window has been sized for; the window grows only
     * when the panel passes it.
     */
    private int sharedPaletteHeight;
    private int red;
    /**
     * number of shared palette buttons added since the last rebuild; it also names the next
     * button, and actionPerformed parses that name back into a shared index.
     */
    private int sharedButtonCount;
    //set while the fields are filled from a colour, so the field listeners ignore the changes
    private boolean supressfieldhack=false;

    /**
     * handles the buttons and the Enter key in the text fields registered in the constructor,
     * checking sources in this order: cancel, palette add, palette remove, RGB fields, HSB fields,
     * then fixed swatches; anything left is treated as a shared palette button.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Object actionSrc = actionEvent.getSource();
        if (actionSrc == btnCancel) {
            setVisible(false);
            return;
        }
        if (actionSrc == btnPaletteAdd) {
            // the new button starts black and then shows the colour that BuilderAPI.addSharedColor
            // returns for it.
            Component newBtn = addPaletteButton();
            Color c = newBtn.getBackground();
            Color sharedPaletteColor = BuilderAPI.addSharedColor(c);
            newBtn.setBackground(sharedPaletteColor);
            newBtn.repaint();
            return;
        }
        if (actionSrc == btnPaletteRemove) {
            // a button's position in the panel is its shared index, because rebuildSharedPalette
            // adds buttons in shared order, so i goes straight to removeSharedColor; with no
            // button selected nothing is removed and the window is only laid out again.
            Component[] buttons = pnlSharedPalette.getComponents();
            for (int i = 0; i < buttons.length; i++) {
                JToggleButton aButton = (JToggleButton)buttons[i];
                if (aButton.isSelected()) {
                    BuilderAPI.removeSharedColor(i);
                    rebuildSharedPalette();
                    selectedSlot = 0;
                    // the palette is rebuilt to renumber the remaining buttons, and the editor
                    // falls back to the first fixed swatch's colour.
                    setColorToEdit(pnlColor[0].getBackground());
                    break;
                }
            }
            invalidate();
            validate();
            repaint();
            return;
        }
        if (actionSrc == txtRed || actionSrc == txtGreen || actionSrc == txtBlue) {
            applyRgbInput();
            return;
        }
        if (actionSrc == txtHue || actionSrc == txtSat || actionSrc == txtBright) {
            applyHsbInput();
            return;
        }
        // when none of the eight swatches matches by identity, the index stays -1, which means the
        // source is a shared palette button.
        int paletteIndex = -1;
        for (int i = 0; i < 8; i++) {
            if (actionSrc == pnlColor[i]) {
                paletteIndex = i;
            }
        }
        // slider setValue fires stateChanged, which would parse the fields back and apply them as
        // an edit; the flag makes applyRgbInput and applyHsbInput return at once while the fields
        // are being filled.
        supressfieldhack=true;
        if (paletteIndex != -1) {
            // the fixed swatch's colour comes from BuilderAPI by index, not from the button's
            // background.
            Color c = BuilderAPI.getUniqueColorAtIndex(paletteIndex);
            String name = "";
            pnlCurrentColor.setBackground(c);
            txtCurrentColText.setText(name);
            selectedSlot = paletteIndex;
            pnlCurrentColor.repaint();
            txtRed.setText(String.valueOf(c.getRed()));
            txtGreen.setText(String.valueOf(c.getGreen()));
            txtBlue.setText(String.valueOf(c.getBlue()));
            sliRed.setValue(c.getRed());
            sliGreen.setValue(c.getGreen());
            sliBlue.setValue(c.getBlue());
            currentColor = c;
            // RGBtoHSB gives three values from 0 to 1; they are scaled to degrees and percent to
            // match the ranges applyHsbInput clamps to, and the int casts truncate. For example,
            // (0, 128, 255) gives a hue of about 209.9, shown as 209, with 100 and 100.
            float[] hsb = new float[3];
            hsb = Color.RGBtoHSB(currentColor.getRed(), currentColor.getGreen(), currentColor.getBlue(), hsb);
            hsb[0] = hsb[0] * 360F;
            hsb[1] = hsb[1] * 100F;
            hsb[2] = hsb[2] * 100F;
            txtHue.setText(String.valueOf((int)hsb[0]));
            txtSat.setText(String.valueOf((int)hsb[1]));
            txtBright.setText(String.valueOf((int)hsb[2]));
            sliHue.setValue((int)hsb[0]);
            sliSat.setValue((int)hsb[1]);
            sliBright.setValue((int)hsb[2]);
            supressfieldhack=false;
            return;
        }
        // addPaletteButton names each shared palette button with its index; a name that isn't a
        // number leaves -1.
        try {
            paletteIndex = Integer.parseInt(((Component)actionSrc).getName());
        }
        catch (NumberFormatException e) {
            paletteIndex = -1;
        }
        Color c = BuilderAPI.getSharedColorAtIndex(paletteIndex);
        String name = "";
        pnlCurrentColor.setBackground(c);
        txtCurrentColText.setText(name);
        // shared entries are offset by 8 so they can't collide with the fixed swatch indices 0–7.
        selectedSlot = paletteIndex + 8;
        pnlCurrentColor.repaint();
        txtRed.setText(String.valueOf(c.getRed()));
        txtGreen.setText(String.valueOf(c.getGreen()));
        txtBlue.setText(String.valueOf(c.getBlue()));
        sliRed.setValue(c.getRed());
        sliGreen.setValue(c.getGreen());
        sliBlue.setValue(c.getBlue());
        currentColor = c;
        float[] hsb = new float[3];
        hsb = Color.RGBtoHSB(currentColor.getRed(), currentColor.getGreen(), currentColor.getBlue(), hsb);
        hsb[0] = hsb[0] * 360F;
        hsb[1] = hsb[1] * 100F;
        hsb[2] = hsb[2] * 100F;
        txtHue.setText(String.valueOf((int)hsb[0]));
        txtSat.setText(String.valueOf((int)hsb[1]));
        txtBright.setText(String.valueOf((int)hsb[2]));
        sliHue.setValue((int)hsb[0]);
        sliSat.setValue((int)hsb[1]);
        sliBright.setValue((int)hsb[2]);
        supressfieldhack=false;
        return;
    }

    /**
     * Makes a black 25 by 25 toggle button, named after sharedButtonCount and wired to this
     * listener, and adds it to the panel and the button group. When the buttons already present
     * are a non-zero multiple of 8, a new row is needed, so both palette panels gain 25 pixels of
     * preferred height. If that makes the shared panel taller than any height seen before, the
     * window height is set to 390 plus that height. For example, with 8 buttons on a fresh rebuild
     * the shared panel goes from 45 to 70 and the window to 460.
     */
    private Component addPaletteButton() {
        JToggleButton newBtn = new JToggleButton();
        newBtn.setText("");
        newBtn.setName(String.valueOf(sharedButtonCount));
        int x = 5;
        int y = 15;
        int width = 25;
        int height = 25;
        newBtn.setBounds(x, y, width, height);
        newBtn.setFocusPainted(false);
        newBtn.setDoubleBuffered(true);
        newBtn.setBackground(new Color(0, 0, 0));
        newBtn.setForeground(new Color(0, 0, 0));
        newBtn.setOpaque(true);
        newBtn.addActionListener(this);

        int registeredButtons = pnlSharedPalette.getComponentCount();

        if (registeredButtons != 0) { 
            int buttonWrapLimit = 8;
            if ((registeredButtons % buttonWrapLimit) == 0) {
                Dimension pnlSize = pnlSharedPalette.getPreferredSize();
                pnlSize.height += 25;
                pnlSharedPalette.setPreferredSize(pnlSize);

                pnlSize = pnlPals.getPreferredSize();
                pnlSize.height += 25;
                pnlPals.setPreferredSize(pnlSize);

                if ((pnlSharedPalette.getPreferredSize().height - sharedPaletteHeight) > 0) {
                    sharedPaletteHeight = pnlSharedPalette.getPreferredSize().height;
                    Dimension mySize = getSize();
                    mySize.height = 390 + sharedPaletteHeight;
                    setSize(mySize);
                }
            }
        }
        pnlSharedPalette.add(newBtn);
        paletteGroup.add(newBtn);
        invalidate();
        validate();
        repaint();
        // the count goes up after naming, so names run 0, 1, 2 in the order buttons are added.
        sharedButtonCount += 1;
        return newBtn;
    }

    /**
     * sliders are zeroed and text fields blanked before the listeners are attached, so these calls
     * trigger no edit. The eight fixed swatches and customColorButton join paletteGroup here;
     * shared palette buttons join it as addPaletteButton creates them.
     */
    public BuilderColorTool() {
        setTitle(decodeString(""));
        currentColor = new Color(0, 0, 0);
        sharedButtonCount = 0;
        sharedPaletteHeight = 0;
        sliRed.setValue(0);
        sliGreen.setValue(0);
        sliBlue.setValue(0);
        txtRed.setText("");
        txtGreen.setText("");
        txtBlue.setText("");
        sliRed.addChangeListener(this);
        sliGreen.addChangeListener(this);
        sliBlue.addChangeListener(this);
        txtRed.addActionListener(this);
        txtGreen.addActionListener(this);
        txtBlue.addActionListener(this);
        sliHue.setValue(0);
        sliSat.setValue(0);
        sliBright.setValue(0);
        txtHue.setText("");
        txtSat.setText("");
        txtBright.setText("");
        sliHue.addChangeListener(this);
        sliSat.addChangeListener(this);
        sliBright.addChangeListener(this);
        txtHue.addActionListener(this);
        txtSat.addActionListener(this);
        txtBright.addActionListener(this);
        tpnColors.addChangeListener(this);
        btnCancel.addActionListener(this);
        btnPaletteAdd.addActionListener(this);
        btnPaletteRemove.addActionListener(this);
        paletteGroup = new ButtonGroup();
        customColorButton = new JToggleButton();
        paletteGroup.add(customColorButton);

        for (int i = 0; i < 8; i++) {
            paletteGroup.add(pnlColor[i]);
            pnlColor[i].setFocusPainted(false);
            pnlColor[i].addActionListener(this);
        }
        return;
    }

    /**
     * BuilderAPI.changeColor derives the new colour from the old one and red, green, blue. The
     * preview shows it, and so does the swatch when a fixed slot is selected. For a shared slot
     * the palette is repainted and an update event carrying the preview colour is sent with this
     * tool as source, so BuilderMulticaster skips the tool itself. A loose colour (slot -1)
     * changes only the preview.
     */
    private void applyColorChange() {
        currentColor = BuilderAPI.changeColor(currentColor, red, green, blue);
        pnlCurrentColor.setBackground(currentColor);
        if (selectedSlot < 8) {
            if (selectedSlot != -1) {
                pnlColor[selectedSlot].setBackground(currentColor);
                pnlColor[selectedSlot].repaint();
            }
        }
        pnlCurrentColor.repaint();

        if (selectedSlot > 7) {
            pnlSharedPalette.repaint();
            BuilderMulticaster.fireUpdateEvent(
                    new BuilderUpdateEvent(this, 
                            BuilderUpdateEvent.OBJECT_CHANGED,
                            pnlCurrentColor.getBackground()));
        }
    }

    /**
     * reads hue, saturation and brightness, clamps them to 0–360 and 0–100, writes the clamped
     * values back to the fields and sliders, then converts to RGB. A hue of 400 becomes 360, and
     * getHSBColor keeps only the fraction of 360/360, so with 100 and 100 it gives the same (255,
     * 0, 0) as hue 0.
     */
    private void applyHsbInput() {
        if (supressfieldhack)
            return;
        
        try {
            int hueValue = Integer.valueOf(txtHue.getText()).intValue();
            if (hueValue > 360) {
                hueValue = 360;
            }
            if (hueValue < 0) {
                hueValue = 0;
            }
            txtHue.setText(String.valueOf(hueValue));
            sliHue.setValue(hueValue);
            int satValue = Integer.valueOf(txtSat.getText()).intValue();
            if (satValue > 100) {
                satValue = 100;
            }
            if (satValue < 0) {
                satValue = 0;
            }
            txtSat.setText(String.valueOf(satValue));
            sliSat.setValue(satValue);
            int brightValue = Integer.valueOf(txtBright.getText()).intValue();
            if (brightValue > 100) {
                brightValue = 100;
            }
            if (brightValue < 0) {
                brightValue = 0;
            }
            txtBright.setText(String.valueOf(brightValue));
            sliBright.setValue(brightValue);

            Color theColor = Color.getHSBColor(((float)hueValue / 360), 
                    ((float)satValue / 100), ((float)brightValue / 100));
            red = theColor.getRed();
            green = theColor.getGreen();
            blue = theColor.getBlue();
        }
        catch (NumberFormatException e) {
            // a field that isn't a whole number, an empty field included, shows an error dialog
            // and no change is applied; fields handled before it keep their clamped values.
            BuilderAPI.showErrorDialog(decodeString(""));
            return;
        }
        applyColorChange();
    }

    /**
     * the same path for the RGB fields, clamping each value to 0–255 straight into red, green and
     * blue; for example, 300 becomes 255 and -5 becomes 0.
     */
    private void applyRgbInput() {
        if (supressfieldhack)
            return;
        try {
            red = Integer.valueOf(txtRed.getText()).intValue();
            if (red > 255) {
                red = 255;
            }
            if (red < 0) {
                red = 0;
            }
            txtRed.setText(String.valueOf(red));
            sliRed.setValue(red);
            green = Integer.valueOf(txtGreen.getText()).intValue();
            if (green > 255) {
                green = 255;
            }
            if (green < 0) {
                green = 0;
            }
            txtGreen.setText(String.valueOf(green));
            sliGreen.setValue(green);
            blue = Integer.valueOf(txtBlue.getText()).intValue();
            if (blue > 255) {
                blue = 255;
            }
            if (blue < 0) {
                blue = 0;
            }
            txtBlue.setText(String.valueOf(blue));
            sliBlue.setValue(blue);
        }
        catch (NumberFormatException e) {
            BuilderAPI.showErrorDialog(decodeString(""));
            return;
        }
        applyColorChange();
    }

    /**
     * for a shared slot the preview's own Color object is returned; otherwise the caller gets a
     * new Color with the same red, green and blue and full alpha.
     */
    public Color getColorToEdit() {
        if (selectedSlot > 7) {
            return pnlCurrentColor.getBackground();
        }
        Color c = pnlCurrentColor.getBackground();
        return new Color(c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Empties the shared panel and the button group, restores the panels' base heights of 134 and
     * 45, then adds one button per shared colour in BuilderAPI's order, so each button's name and
     * position equal its shared index. sharedPaletteHeight is left alone, so the window grows
     * again only past its largest earlier height.
     */
    private void rebuildSharedPalette() {
        sharedButtonCount = 0;
        Component[] buttons = pnlSharedPalette.getComponents();
        for (int i = 0; i < buttons.length; i++) {
            paletteGroup.remove((JToggleButton)buttons[i]);
            pnlSharedPalette.remove((JToggleButton)buttons[i]);
        }
        Dimension pnlSize = pnlPals.getPreferredSize();
        int originalPnlPalsHeight = 134;
        pnlSize.height = originalPnlPalsHeight;
        pnlPals.setPreferredSize(pnlSize);
        pnlSize = pnlSharedPalette.getPreferredSize();
        int originalPnlSharedPaletteHeight = 45;
        pnlSize.height = originalPnlSharedPaletteHeight;
        pnlSharedPalette.setPreferredSize(pnlSize);
        Color[] sharedColors = BuilderAPI.getSharedColors();
        for (int i = 0; i < sharedColors.length; i++) {
            Component newBtn = addPaletteButton();
            newBtn.setBackground(sharedColors[i]);
            // the match is by object identity, not equals, so only the exact Color instance being
            // edited is marked selected.
            if (sharedColors[i] == currentColor) {
                ((JToggleButton)newBtn).setSelected(true);
            }
            newBtn.repaint();
        }
    }

    /**
     * clears both counters and hides the window; the palette itself is rebuilt on the next show.
     */
    public void resetColorTool() {
        sharedButtonCount = 0;
        sharedPaletteHeight = 0;
        setVisible(false);
    }

    /**
     * copies currentColor into all six fields and sliders with the same scaling as
     * actionPerformed; the flag keeps the resulting slider events from counting as edits.
     */
    private void updateFieldsFromColor() {
        supressfieldhack=true;
        txtRed.setText(String.valueOf(currentColor.getRed()));
        txtGreen.setText(String.valueOf(currentColor.getGreen()));
        txtBlue.setText(String.valueOf(currentColor.getBlue()));
        sliRed.setValue(currentColor.getRed());
        sliGreen.setValue(currentColor.getGreen());
        sliBlue.setValue(currentColor.getBlue());
        float[] hsb = new float[3];
        hsb = Color.RGBtoHSB(currentColor.getRed(), 
                currentColor.getGreen(), currentColor.getBlue(), hsb);
        hsb[0] = hsb[0] * 360F;
        hsb[1] = hsb[1] * 100F;
        hsb[2] = hsb[2] * 100F;
        txtHue.setText(String.valueOf((int)hsb[0]));
        txtSat.setText(String.valueOf((int)hsb[1]));
        txtBright.setText(String.valueOf((int)hsb[2]));
        sliHue.setValue((int)hsb[0]);
        sliSat.setValue((int)hsb[1]);
        sliBright.setValue((int)hsb[2]);
        supressfieldhack=false;
        return;
    }

    /**
     * A colour found in the shared palette is edited in place: the same object is kept and the
     * slot points at its entry. Any other colour gives the selection to customColorButton and is
     * edited as a loose RGB copy. While the window is hidden, the palette is rebuilt first so that
     * the button at pnlIndex exists to repaint.
     */
    public void setColorToEdit(Color c) {
        String name = "";
        int pnlIndex = BuilderAPI.findSharedColorIndex(c);
        if (pnlIndex == -1) {
            customColorButton.setSelected(true);
            selectedSlot = -1;
            currentColor = new Color(c.getRed(), c.getGreen(), c.getBlue());
        } else {
            name = "";
            selectedSlot = 8 + pnlIndex;
            currentColor = c;
            if (!isVisible()) {
                rebuildSharedPalette();
            }
            pnlSharedPalette.getComponent(pnlIndex).repaint();
        }
        pnlCurrentColor.setBackground(currentColor);
        txtCurrentColText.setText(name);
        pnlCurrentColor.repaint();
        updateFieldsFromColor();
        return;
    }

    /**
     * calls are ignored, so the window stays enabled whatever the caller passes.
     */
    public void setEnabled(boolean b) {
        return;
    }

    /**
     * showing the window rebuilds the shared palette first so its buttons match BuilderAPI's
     * current shared colours.
     */
    public void setVisible(boolean b) {
        if (b) {
            rebuildSharedPalette();
            super.setVisible(true);
        } else {
            super.setVisible(false);
        }
    }

    /**
     * each slider writes its value into the paired text field and reuses the typed-input path, so
     * slider and keyboard edits are clamped and applied the same way; switching tabs only
     * refreshes the fields.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        if (changeEvent.getSource() == sliRed) {
            txtRed.setText(String.valueOf(sliRed.getValue()));
            applyRgbInput();
            return;
        }
        if (changeEvent.getSource() == sliGreen) {
            txtGreen.setText(String.valueOf(sliGreen.getValue()));
            applyRgbInput();
            return;
        }
        if (changeEvent.getSource() == sliBlue) {
            txtBlue.setText(String.valueOf(sliBlue.getValue()));
            applyRgbInput();
            return;
        }
        if (changeEvent.getSource() == sliHue) {
            txtHue.setText(String.valueOf(sliHue.getValue()));
            applyHsbInput();
            return;
        }
        if (changeEvent.getSource() == sliSat) {
            txtSat.setText(String.valueOf(sliSat.getValue()));
            applyHsbInput();
            return;
        }
        if (changeEvent.getSource() == sliBright) {
            txtBright.setText(String.valueOf(sliBright.getValue()));
            applyHsbInput();
            return;
        }
        if (changeEvent.getSource() == tpnColors) {
            updateFieldsFromColor();
            return;
        }

    }

    /**
     * XORs each character with a key that cycles through five values and restarts after the fifth,
     * so applying it twice gives back the input.
     */
    private static String decodeString(String value) { 
        char[] chars = value.toCharArray();
        int charAsInt = 79;
        int len = chars.length;
        int ix = 0;
        int offset = 0;
        do {
            chars[ix] = (char)(charAsInt ^ chars[ix]);
            ix += 1;
            offset += 1;
            if (len == ix) {
                return new String(chars);
            }
            switch (offset) {
            case 1:
                charAsInt = 109;
                break;
            case 2:
                charAsInt = 24;
                break;
            case 3:
                charAsInt = 85;
                break;
            case 4:
                charAsInt = 52;
                break;
            case 5:
                charAsInt = 79;
                offset = 0;
                break;
            }
        } while (true);
    }
}
