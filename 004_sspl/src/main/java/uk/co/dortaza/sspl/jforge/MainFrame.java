/*
 * Builds the main editor window: a split pane whose right side hosts a private JRootPane, a
 * toolbar, and a bottom strip with a message field, logo button, progress bar, view toggle, two
 * option boxes, a spacing slider and an X/Y readout. The content-pane and glass-pane accessors are
 * redirected to that inner root pane, so whatever fills them fills the split pane's right half.
 * Control changes go to Builder.glassPane or out through BuilderMulticaster.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

class MainFrame extends JFrame implements ActionListener,ChangeListener
{
	public void actionPerformed(ActionEvent event)
	{
		// The view toggle swaps the split pane's left side. When it is selected, Builder.selection
		// is cleared, leftPanel is shown and event type 24 is fired. When it is cleared, the
		// component saved by setLeftComponent comes back and type 23 is fired.
		Object source=event.getSource();

		if(source==viewToggleBox)
		{
			boolean state=viewToggleBox.isSelected();
			int event_type;

			if(state)
			{
				event_type=24;
				Builder.selection=new Vector();
				splitPane.setLeftComponent(leftPanel);			
			}
			else
			{
				event_type=23;
				splitPane.setLeftComponent(leftComponent);
			}
			
			splitPane.repaint();
			BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(this,event_type,null));
			// getGlassPane is overridden, so this shows or hides the inner root pane's glass pane,
			// not the frame's: it is hidden while the toggle is selected.
			getGlassPane().setVisible(!state);
		}
		else
		if(source==option1Box) Builder.glassPane.setGridVisible(option1Box.isSelected());
		else
		if(source==option2Box) Builder.glassPane.setHandlesEnabled(option2Box.isSelected());
		else
		if(source==logoButton) BuilderMulticaster.dump();
	}
	
	void setLeftComponent(Component c)
	{
		// c is stored so that clearing the view toggle can put it back. It is shown at once
		// whatever the toggle state, and leftPanel is given a fixed 10000x10000 size first.
		leftComponent=c;
		leftPanel.setSize(new Dimension(10000,10000));
		splitPane.setLeftComponent(c);
	}
	
	// COnstructor
	
	MainFrame()
	{
		// Every panel and control is created and styled from Settings before the nested assembly
		// near the end, which needs all of them to exist.
		toolBar.setBackground(Settings.backgroundColor);

		splitPane=new JSplitPane();
		leftPanel=new JPanel();
		leftPanel.setOpaque(true);
		leftPanel.setBackground(Settings.backgroundColor);
		// The pane accessors below return this root pane, which becomes the split pane's right
		// component. The private field shadows JFrame's protected rootPane, so the name here
		// always means the inner one.
		rootPane=new JRootPane();

		// info panel
		
		infoPanel=new JPanel();
		infoPanel.setPreferredSize(new Dimension(130,22));
		infoPanel.setBackground(Settings.backgroundColor);
		// Two rows, one column: the message field above, the logo and progress strip below.
		infoPanel.setLayout(new GridLayout(2,1,0,0));
		
		// top panel

		topPanel=new JPanel();
		topPanel.setPreferredSize(new Dimension(500,22));
		topPanel.setBackground(Settings.backgroundColor);
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		
		// options panel
		
		optionsPanel=new JPanel();
		optionsPanel.setPreferredSize(new Dimension(300,58));
		optionsPanel.setBackground(Settings.backgroundColor);
		optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT,3,3));
		optionsPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

		coordinatesPanel=new JPanel();
		coordinatesPanel.setPreferredSize(new Dimension(80,58));
		coordinatesPanel.setMaximumSize(new Dimension(80,60));
		coordinatesPanel.setBackground(Settings.backgroundColor);
		// Filled row by row: the X caption and value on the first row and the Y caption and value
		// on the second, which setCoordinates updates.
		coordinatesPanel.setLayout(new GridLayout(2,2));
		coordinatesPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

		mainPanel=new JPanel();
		mainPanel.setPreferredSize(new Dimension(300,58));
		mainPanel.setBackground(Settings.backgroundColor);
		// One row of two equal columns: infoPanel on the left, topPanel on the right.
		mainPanel.setLayout(new GridLayout(1,2));

		// toggles between leftPanel and leftComponent
		
		viewToggleBox=new JCheckBox(xorSequenceToString(""));
		viewToggleBox.setPreferredSize(new Dimension(70,15));
		viewToggleBox.setOpaque(false);
		viewToggleBox.setForeground(Settings.foreground);
		viewToggleBox.setBackground(Settings.lightColor);
		viewToggleBox.addActionListener(this);
		
		// upper panes
		
		splitPane.setRightComponent(rootPane);
		
		// options
	
		option1Box=new JCheckBox(xorSequenceToString(""));
		option1Box.setPreferredSize(new Dimension(80,15));
		option1Box.setOpaque(false);
		option1Box.setForeground(Settings.foreground);
		option1Box.setBackground(Settings.lightColor);
		// The initial tick comes from Settings.antialias, and each click passes the new state to
		// Builder.glassPane.setGridVisible.
		option1Box.setSelected(Settings.antialias);
		option1Box.addActionListener(this);

		option2Box=new JCheckBox(xorSequenceToString(""));
		option2Box.setPreferredSize(new Dimension(100,15));
		option2Box.setOpaque(false);
		option2Box.setForeground(Settings.foreground);
		option2Box.setBackground(Settings.lightColor);
		// The initial tick comes from Settings.showIcons, and each click passes the new state to
		// Builder.glassPane.setHandlesEnabled.
		option2Box.setSelected(Settings.showIcons);
		option2Box.addActionListener(this);

		// Slider
		
		JLabel marginLabel=new JLabel(xorSequenceToString(""));
		marginLabel.setForeground(Settings.foreground);
		sliderValueLabel=new JLabel(String.valueOf(Settings.margin));
		sliderValueLabel.setPreferredSize(new Dimension(30,20));
		sliderValueLabel.setForeground(Settings.foreground);
		slider=new JSlider();
		slider.setPreferredSize(new Dimension(160,12));
		slider.setBackground(Settings.lightColor);
		// The minimum is 2 and the maximum stays at JSlider's default of 100, so stateChanged
		// sends spacing values from 2 to 100.
		slider.setMinimum(2);
		slider.setValue(Settings.margin);
		slider.setOrientation(JSlider.HORIZONTAL);
		slider.addChangeListener(this);
		
		JPanel p2=new JPanel();
		
		p2.setBackground(Settings.backgroundColor);
		p2.add(marginLabel);
		p2.add(slider);
		p2.add(sliderValueLabel);
		
		pointXLabel=new JLabel("");
		pointXLabel.setOpaque(false);
		pointXLabel.setForeground(Settings.errorColor);
		pointXLabel.setPreferredSize(new Dimension(30,15));
		pointYLabel=new JLabel("");
		pointYLabel.setOpaque(false);
		pointYLabel.setForeground(Settings.errorColor);
		pointYLabel.setPreferredSize(new Dimension(30,15));
		
		JLabel xCaptionLabel;
		JLabel yCaptionLabel;
		
		xCaptionLabel=new JLabel(xorSequenceToString(""));
		xCaptionLabel.setPreferredSize(new Dimension(30,15));
		xCaptionLabel.setForeground(Settings.foreground);
		yCaptionLabel=new JLabel(xorSequenceToString(""));
		yCaptionLabel.setPreferredSize(new Dimension(30,15));
		yCaptionLabel.setForeground(Settings.foreground);
		
		logoButton=new JButton();
	
		logoButton.setPreferredSize(new Dimension(78,32));
		logoButton.setMaximumSize(new Dimension(78,32));
		logoButton.setBackground(Settings.backgroundColor);
		logoButton.setBorder(null);
		logoButton.setMargin(new Insets(0,0,0,0));
		logoButton.addActionListener(this);
	
		// The decoded icon name is appended to Settings.iconPath and looked up through
		// getClass().getResource. Two ImageIcon instances are made from the same URL, one for the
		// normal state and one for the selected state.
		URL icon_url=getClass().getResource(Settings.iconPath+xorSequenceToString(""));
		ImageIcon icon=new ImageIcon(icon_url);
		logoButton.setIcon(icon);
		logoButton.setSelectedIcon(new ImageIcon(icon_url));

		buttonPanel=new JPanel();
		buttonPanel.setForeground(Settings.lightColor);	
		buttonPanel.setBackground(Settings.backgroundColor);	
		buttonPanel.setPreferredSize(new Dimension(140,34));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		buttonPanel.add(logoButton);


		// Progress bar
		
		progressBar=new JProgressBar();
		progressBar.setMinimum(0);
		// A range of 0 to 100 lets a value on this package-visible bar be read as a percentage.
		progressBar.setMaximum(100);
		progressBar.setValue(0);
		progressBar.setForeground(Settings.lightColor);	
		progressBar.setBackground(Settings.backgroundColor);	
		progressLabel=new JLabel(xorSequenceToString(""));
		progressLabel.setForeground(Settings.foreground);
		
		progressPanel=new JPanel();
		progressPanel.setForeground(Settings.lightColor);	
		progressPanel.setBackground(Settings.backgroundColor);	
		progressPanel.setPreferredSize(new Dimension(150,25));
		progressPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		progressPanel.setLayout(
			new FlowLayout(FlowLayout.LEFT));

		progressPanel.add(progressBar);
		progressPanel.add(progressLabel);
			
		// bottom panel (for logo and progress bar)

		bottomPanel=new JPanel();
		bottomPanel.setForeground(Settings.lightColor);	
		bottomPanel.setBackground(Settings.backgroundColor);	
		bottomPanel.setPreferredSize(new Dimension(150,25));	
		bottomPanel.setLayout(new GridLayout(1,2));
		
		bottomPanel.add(buttonPanel);
		bottomPanel.add(progressPanel);

		// message Panel
		
		messageField=new JTextField();
		messageField.setForeground(Settings.errorColor);
		messageField.setBackground(Settings.backgroundColor);
		messageField.setPreferredSize(new Dimension(250,25));
		// The user cannot type here; text arrives through setMessage or by direct access to this
		// package-visible field.
		messageField.setEditable(false);
		
		// infoPanel assembly
		
		infoPanel.add(messageField);
		infoPanel.add(bottomPanel);
		
		// main panel assembly

		optionsPanel.add(viewToggleBox);
		optionsPanel.add(option1Box);
		optionsPanel.add(option2Box);
		optionsPanel.add(p2);
		
		topPanel.add(optionsPanel);

		coordinatesPanel.add(xCaptionLabel);
		coordinatesPanel.add(pointXLabel);
		coordinatesPanel.add(yCaptionLabel);
		coordinatesPanel.add(pointYLabel);
		topPanel.add(coordinatesPanel);
		
		mainPanel.add(infoPanel);
		mainPanel.add(topPanel);

		// super bypasses the getContentPane override, so these three pieces go on the frame's own
		// content pane rather than into the inner root pane.
		super.getContentPane().add(splitPane,xorSequenceToString(""));
		super.getContentPane().add(toolBar,xorSequenceToString(""));
		super.getContentPane().add(mainPanel,xorSequenceToString(""));
	}

	// Override these methods to route them through rootPane
	
	public Container getContentPane()
	{
		// Anything added through this pane lands in the inner root pane shown on the split pane's
		// right side.
		return rootPane.getContentPane();
	}

	public Component getGlassPane()
	{
		// This is the glass pane that actionPerformed shows or hides with the view toggle.
		return rootPane.getGlassPane();
	}

	boolean isToggleSelected()
	{
		// Reports the toggle's tick state, the same flag actionPerformed uses to choose between
		// leftPanel and the saved component.
		return viewToggleBox.isSelected();
	}
	
	public void setContentPane(Container c)
	{
		// Replacing the content pane only changes the inner root pane, leaving the split pane,
		// toolbar and bottom strip in place.
		rootPane.setContentPane(c);
	}

	public void setGlassPane(Component c)
	{
		rootPane.setGlassPane(c);
	}
	
	// Events

	public void stateChanged(ChangeEvent event)
	{
		// Each slider move updates the numeric label and the glass pane's grid spacing together,
		// so the two stay in step.
		if(event.getSource()==slider)
		{
			sliderValueLabel.setText(String.valueOf(slider.getValue()));
			Builder.glassPane.setGridSpacing(slider.getValue());
		}
	}
	
	public void update(Graphics g)
	{
		paint(g);
	}

	void setMessage(String str)
	{
		messageField.setText(str);
		messageField.repaint();
	}
	
	void setCoordinates(Point p)
	{
		// p.x and p.y are dereferenced, so p must be non-null.
		pointXLabel.setText(String.valueOf(p.x));
		pointYLabel.setText(String.valueOf(p.y));
	}

	private JRootPane rootPane;
	
	JToolBar toolBar=new JToolBar();
	private JSplitPane splitPane;
	private JPanel leftPanel;
	/**
	 * The component restored when the view toggle is cleared; in this class only setLeftComponent
	 * assigns it.
	 */
	private Component leftComponent;
	private JPanel topPanel;
	private JPanel infoPanel;
	private JPanel mainPanel;
	private JPanel optionsPanel;
	private JPanel coordinatesPanel;
	JTextField messageField;
	private JLabel pointXLabel;
	private JLabel pointYLabel;
	private JLabel progressLabel;
	private JLabel sliderValueLabel;
	JButton logoButton;
	private JPanel buttonPanel;
	private JPanel bottomPanel;
	private JPanel progressPanel;
	private JSlider slider;
	private JCheckBox viewToggleBox;
	private JCheckBox option1Box;
	private JCheckBox option2Box;
	JProgressBar progressBar;
	
	// Decodes an XOR-obfuscated string using a repeating five-character key.
	
	private static String xorSequenceToString(String in)
	{
		// Uses the same position-modulo-5 XOR scheme as the login dialog's decoder but with its
		// own five keys, so a string encoded for one class does not decode in the other. Applying
		// it twice returns the input.
		char []chars=in.toCharArray();
		int char_number;
		int char_position;
	
		for(char_number=chars.length,char_position=0;;)
		{
			int key;

			switch(char_position%5)
			{
				case 0: key=20; break;
				case 1: key=92; break;
				case 2: key=30; break;
				case 3: key=52; break;
				default: key=114; break;
			}

			chars[char_position]=(char)(chars[char_position]^key);
			if(char_number==++char_position) break;
		}
	
		in=new String(chars);
	
		return(in);	
	}
	
}
