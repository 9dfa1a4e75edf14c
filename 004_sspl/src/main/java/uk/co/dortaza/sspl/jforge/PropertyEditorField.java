package uk.co.dortaza.sspl.jforge;

import javax.swing.JTextField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;

class PropertyEditorField extends JTextField
	implements KeyListener
{
	private PropertyEditor editor;
	private PropertyEditorPanel owner;

	public void keyPressed(final KeyEvent keyEvent)
	{
	}

	public void keyReleased(final KeyEvent keyEvent)
	{
		try
		{
			// update the editor
			editor.setAsText(getText());
		}
		catch (final IllegalArgumentException argumentException)
		{
			// ignore exceptions thrown by the editor
		}
	}

	public void keyTyped(final KeyEvent keyEvent)
	{
	}

	// resets the editor used to edit the text
	public void setEditor(final PropertyEditor newEditor)
	{
		// put the new editor in the local variable
		editor = newEditor;

		// update the value the editor is modifying
		setText(newEditor.getAsText());
	}

	// constructor to initialize the field
	PropertyEditorField(final PropertyEditorPanel parentPanel,
						final PropertyEditor defaultEditor)
	{
		// supply the default value to the text field
		super(defaultEditor.getAsText());

		owner = parentPanel;

		owner = parentPanel;

		setBackground(Settings.lightColor);
		setForeground(Settings.accentColor);
		setBorder(PropertyEditorPanel.borderOf(parentPanel));
		editor = defaultEditor;

		addKeyListener(this);
		setPreferredSize(new Dimension(PropertyEditorPanel.getEditorWidth(parentPanel),
									   PropertyEditorPanel.getRowHeight(parentPanel)));

		// reset the scroll offset of the text
		setScrollOffset(0);
	}
}
