/*
 * Builds the control window: a panel holding a vertical size slider, an embedded Swing root pane,
 * and a tool bar of coordinate labels and three check boxes, all placed with their layout
 * constraints. Callers reach the root pane's content and glass panes through the accessors here.
 * Slider and check box events forward grid spacing, grid visibility and handle settings to the
 * shared Builder.glassPane. showPosition writes a point into the x and y labels.
 */
package uk.co.dortaza.sspl.jforge;

class ControlFrame extends java.awt.Frame implements java.awt.event.ActionListener, javax.swing.event.ChangeListener {
	private javax.swing.JLabel sliderValueLabel, xLabel, yLabel;
	private javax.swing.JCheckBox gridCheckBox, snapCheckBox, glassCheckBox;
	private javax.swing.JPanel toolPanel;
	private javax.swing.JSlider sizeSlider;

	/**
	 * An AWT Frame has no root pane of its own, so one is embedded to provide content and glass
	 * panes.
	 */
	private javax.swing.JRootPane rootPane = new javax.swing.JRootPane();

	ControlFrame() {

		toolPanel = new javax.swing.JPanel();
		toolPanel.setPreferredSize(new java.awt.Dimension(300, 42));
		toolPanel.setBackground(ForgeSettings.panelColor);

		glassCheckBox = new javax.swing.JCheckBox(decode(""));
		glassCheckBox.setPreferredSize(new java.awt.Dimension(70, 15));
		glassCheckBox.setOpaque(false);
		glassCheckBox.setForeground(ForgeSettings.textColor);
		glassCheckBox.setBackground(ForgeSettings.controlColor);
		glassCheckBox.addActionListener(this);

		gridCheckBox = new javax.swing.JCheckBox(decode(""));
		gridCheckBox.setPreferredSize(new java.awt.Dimension(80, 15));
		gridCheckBox.setOpaque(false);
		gridCheckBox.setForeground(ForgeSettings.textColor);
		gridCheckBox.setBackground(ForgeSettings.controlColor);
		gridCheckBox.addActionListener(this);

		snapCheckBox = new javax.swing.JCheckBox(decode(""));
		snapCheckBox.setPreferredSize(new java.awt.Dimension(100, 15));
		snapCheckBox.setOpaque(false);
		snapCheckBox.setForeground(ForgeSettings.textColor);
		snapCheckBox.setBackground(ForgeSettings.controlColor);
		snapCheckBox.addActionListener(this);

		javax.swing.JPanel sliderPanel = new javax.swing.JPanel();
		sliderPanel.setPreferredSize(new java.awt.Dimension(20, 50));
		sliderPanel.setBackground(ForgeSettings.panelColor);

		sliderValueLabel = new javax.swing.JLabel("");
		sliderValueLabel.setPreferredSize(new java.awt.Dimension(20, 20));
		sliderValueLabel.setForeground(ForgeSettings.textColor);

		sizeSlider = new javax.swing.JSlider();
		sizeSlider.setPreferredSize(new java.awt.Dimension(20, 300));
		sizeSlider.setBackground(ForgeSettings.controlColor);
		// Spacing runs from 2 up to the slider's default maximum of 100, starting at 10. The
		// listener is added after setValue, so the label stays empty and no spacing reaches the
		// glass pane until the slider first moves.
		sizeSlider.setMinimum(2);
		sizeSlider.setValue(10);
		sizeSlider.setOrientation(javax.swing.SwingConstants.VERTICAL);
		sizeSlider.addChangeListener(this);

		sliderPanel.add(sizeSlider);
		sliderPanel.add(sliderValueLabel);

		xLabel = new javax.swing.JLabel("");
		xLabel.setOpaque(false);
		xLabel.setForeground(java.awt.Color.orange);
		xLabel.setPreferredSize(new java.awt.Dimension(30, 15));

		yLabel = new javax.swing.JLabel("");
		yLabel.setOpaque(false);
		yLabel.setForeground(java.awt.Color.orange);
		yLabel.setPreferredSize(new java.awt.Dimension(30, 15));

		// Left-aligned flow with 6-pixel horizontal and 1-pixel vertical gaps places the labels
		// and boxes in the order they are added below.
		toolPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 6, 1));

		javax.swing.JLabel label = new javax.swing.JLabel(decode(""));
		label.setPreferredSize(new java.awt.Dimension(30, 15));
		label.setForeground(ForgeSettings.textColor);
		
		// A caption label is added just before xLabel, and a second one just before yLabel.
		toolPanel.add(label);
		toolPanel.add(xLabel);
		
		label = new javax.swing.JLabel(decode(""));
		label.setPreferredSize(new java.awt.Dimension(30, 15));
		label.setForeground(ForgeSettings.textColor);
		
		toolPanel.add(label);
		toolPanel.add(yLabel);

		toolPanel.add(glassCheckBox);
		toolPanel.add(gridCheckBox);
		toolPanel.add(snapCheckBox);

		add(sliderPanel, decode(""));
		add(rootPane, decode(""));
		add(toolPanel, decode(""));
	}

	/**
	 * The pane accessors delegate to the embedded root pane; a glass pane set through setGlassPane
	 * is the one the glass check box then shows or hides.
	 */
	java.awt.Container getContentPane() {
		return rootPane.getContentPane();
	}

	java.awt.Component getGlassPane() {
		return rootPane.getGlassPane();
	}

	void setContentPane(java.awt.Container contentPane) {
		rootPane.setContentPane(contentPane);
	}

	void setGlassPane(java.awt.Component glassPane) {
		rootPane.setGlassPane(glassPane);
	}

	/**
	 * Shows the new value and passes it on as grid spacing; dragging to 25, for example, sets a
	 * spacing of 25.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		if(e.getSource() == sizeSlider) {
			sliderValueLabel.setText(String.valueOf(sizeSlider.getValue()));
			Builder.glassPane.setGridSpacing(sizeSlider.getValue());
		}
	}

	/**
	 * Paints straight away, skipping the background clear that AWT's default update does before
	 * painting.
	 */
	public void update(java.awt.Graphics g) {
		paint(g);
	}

	void showPosition(java.awt.Point p) {
		xLabel.setText(String.valueOf(p.x));
		yLabel.setText(String.valueOf(p.y));
	}

	/**
	 * The glass pane is visible while its box is unchecked and hidden when it is checked. The grid
	 * box toggles grid display, and the snap box toggles the glass pane's handles.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if(e.getSource() == glassCheckBox) {
			getGlassPane().setVisible(!glassCheckBox.isSelected());
		} else if(e.getSource() == gridCheckBox) {
			Builder.glassPane.setGridVisible(gridCheckBox.isSelected());
		} else if(e.getSource() == snapCheckBox) {
			Builder.glassPane.setHandlesEnabled(snapCheckBox.isSelected());
		}
	}

	/**
	 * Subtracts key characters cyclically from the source and adds 127 to results at or below
	 * zero.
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
