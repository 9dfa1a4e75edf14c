package uk.co.dortaza.sspl.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class IconCustomEditor extends JPanel implements ActionListener
{
	IconEditor editor;
	JLabel lblImage;
	JTextField txtURL;

	public IconCustomEditor(IconEditor editor)
	{
		lblImage = new JLabel("");
		txtURL   = new JTextField();

                this.editor = editor;

                setLayout(new FlowLayout(java.awt.FlowLayout.LEFT, 1 , 1));
                setBackground(BuilderAPI.getBaseColor());

                // Reads the editor's icon field directly; a null icon just leaves the preview
                // empty.
                Icon icon = editor.icon;
		lblImage.setIcon(icon);
                lblImage.setPreferredSize(new Dimension(100,100));
                
                txtURL.setText("file://");
                txtURL.setPreferredSize(new Dimension(200,22));
                txtURL.setBackground(BuilderAPI.getHighColor());
                txtURL.setForeground(BuilderAPI.getEntryColor());

		JLabel label = new JLabel("Image URL:");
                label.setForeground(BuilderAPI.getTextColor());

		JPanel pan = new JPanel();
                JButton btn = new JButton("Load Image");
                btn.addActionListener(this);
                btn.setBackground(BuilderAPI.getHighColor());
                btn.setForeground(BuilderAPI.getTextColor());
                btn.setOpaque(true);

                JPanel adjPanel = new JPanel();
                JPanel txtPanel = new JPanel();
                txtPanel.setPreferredSize(new Dimension(320,100));
                // Zero rows and one column stack the URL row above the button row, each taking
                // half of the 100-pixel height.
                txtPanel.setLayout(new GridLayout(0,1));
                txtPanel.setBackground(BuilderAPI.getMediumColor());

		pan.add(label);
		pan.add(txtURL);
                pan.setBackground(BuilderAPI.getMediumColor());
		
		adjPanel.add(btn);
                adjPanel.setBackground(BuilderAPI.getMediumColor());
		
		txtPanel.add(pan);
		txtPanel.add(adjPanel);

		add(lblImage);
		add(txtPanel);

                this.setPreferredSize(new Dimension(455,110));
                this.setMinimumSize(new Dimension(455,110));

		Component[] components = BuilderAPI.getCurrentSelectedComponents();

		if (components != null)
		{
			String path = BuilderAPI.getIconPathForComponent(components[0]);

			if (path != null)
			{
				txtURL.setText(path);
			}
		}
	}


	public void actionPerformed(ActionEvent evt)
	{
		try
		{
			URL u = new URL(txtURL.getText());
			BuilderAPI.setIconPathForComponent(BuilderAPI.getCurrentSelectedComponents()[0],txtURL.getText());
			ImageIcon icon = new ImageIcon(u);
			lblImage.setIcon(icon);
			editor.setValue(icon);

		}
		catch(MalformedURLException e)
		{
			txtURL.setText("file://");
		}
	}
}
