/*
 * Adds button handling to the login dialog. Each button records one of the result codes and
 * disposes the dialog. The OK path first copies both text fields into Builder.trialInfo and saves
 * it through BuilderUtils.saveToFile. result stays RESULT_NONE until a button is pressed.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginDialogListener extends LoginDialog implements ActionListener
{
	int result;
	
	static final int RESULT_NONE=0;
	static final int RESULT_SKIP=1;
	
	static final int RESULT_CANCEL=2;
	static final int RESULT_OK=3;
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source=actionEvent.getSource();
		
		// Any source other than skip or cancel is handled as OK.
		if(source==skipButton) result=RESULT_SKIP;
		else
		if(source==cancelButton) result=RESULT_CANCEL;
		else
		{
			// Copy text fields to local storage
			Builder.trialInfo.label=userField.getText();
			Builder.trialInfo.signature=passwordField.getText();
			// Save
			BuilderUtils.saveToFile(Builder.trialInfo);
			// Done
			result=RESULT_OK;
		}
		dispose();
	}
	
	LoginDialogListener()
	{
		result=RESULT_NONE;
		// This constructor runs after LoginDialog's, so all three buttons already exist when the
		// listener is attached.
		skipButton.addActionListener(this);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
	}
}
