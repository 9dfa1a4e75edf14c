/*
 * Gives a name label a background showing three states: gray by default, green once selected, and
 * blue when highlighted while selected. The chosen color is kept in the background field, so
 * refreshBackground can reapply it after outside code changes the label's background.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JLabel;

import java.awt.Color;

class ColorSwatchLabel extends JLabel {

    private final Color highlightColor;
    private final Color defaultColor;
	private final Color selectedColor;
    private boolean selected;
    private boolean highlighted;
    private Color background;
    private BuilderTreePanel owner;

    ColorSwatchLabel(BuilderTreePanel owner, String name) {
        super(name);
        this.owner = owner;
        highlightColor = Color.blue;
        defaultColor = Color.gray;
        selectedColor = Color.green;
        selected = false;
        highlighted = false;
        this.owner = owner;
        background = defaultColor;
        setBackground(background);
    }
    boolean isSelected() {
        return selected;
    }
    boolean isHighlighted() {
        return highlighted;
    }
    void refreshBackground() {
        setBackground(background);
    }
    /**
     * Setting the state chooses between green and gray and does not touch the highlighted flag.
     */
    void setSelected(boolean select) {
        if (select)
            background = selectedColor;
        else
            background = defaultColor;
        selected = select;
        setBackground(background);
    }
    /**
     * Calls on an unselected label are ignored, so highlighting only works after
     * setSelected(true). Turning the highlight off returns the label to green, not gray.
     */
    void setHighlighted(boolean highlight) {
        if (selected == false) {
            return;
        }
        if (highlight) {
            background = highlightColor;
        } else {
            background = selectedColor;
        }
        setBackground(background);
        highlighted = highlight;
    }

}
