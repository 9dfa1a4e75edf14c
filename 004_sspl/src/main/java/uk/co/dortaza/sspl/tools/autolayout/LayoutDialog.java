/*
 * Builds the window the auto layout tool runs in: a modal dialog of fixed size whose content panel
 * holds a row of labels, a preview area with the scaled PreviewCanvas beside the LayoutCanvas grid
 * view, and a row of three buttons. The canvases and buttons are package-visible so a subclass can
 * attach listeners and feed the canvases data. The dialog adds no behaviour of its own.
 */
package uk.co.dortaza.sspl.tools.autolayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 *
 * LayoutDialog, initializes and lays out the controls in this dialog
 */
class LayoutDialog extends JDialog
{
  PreviewCanvas preview;
  LayoutCanvas gridView;

  JButton calculateButton;
  JButton applyButton;
  JButton closeButton;
  private JPanel previewPanel;
  private JPanel buttonPanel;

  /**
   *  Constructor for the LayoutDialog object
   */
  LayoutDialog()
  {
    JPanel contentPanel = new JPanel();
    getContentPane().add(contentPanel);
    // Because the dialog is modal, showing it blocks the caller until the dialog is hidden.
    setModal(true);
    setTitle(decrypt(""));
    setResizable(false);
    contentPanel.setLayout(new BorderLayout());

    {
      buttonPanel = new JPanel();
      buttonPanel.setPreferredSize(new Dimension(120, 35));
      buttonPanel.setBorder(new EtchedBorder());
      buttonPanel.setBackground(BuilderAPI.getMediumColor());
      contentPanel.add(buttonPanel, decrypt(""));

      previewPanel = new JPanel();
      previewPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
      previewPanel.setBackground(BuilderAPI.getMediumColor());
      // Added without a constraint, so BorderLayout places it in the centre region.
      contentPanel.add(previewPanel);

      calculateButton = new JButton(decrypt(""));
      calculateButton.setBackground(BuilderAPI.getHighColor());
      calculateButton.setPreferredSize(new Dimension(170, 24));
      calculateButton.setOpaque(true);
      buttonPanel.add(calculateButton);

      applyButton = new JButton(decrypt(""));
      applyButton.setBackground(BuilderAPI.getHighColor());
      applyButton.setPreferredSize(new Dimension(170, 24));
      applyButton.setOpaque(true);
      buttonPanel.add(applyButton);

      closeButton = new JButton(decrypt(""));
      closeButton.setBackground(BuilderAPI.getHighColor());
      closeButton.setPreferredSize(new Dimension(170, 24));
      closeButton.setOpaque(true);
      buttonPanel.add(closeButton);

      preview = new PreviewCanvas();
      // The grid view is given the Apply button itself. Both canvases must exist before
      // centerPanel, because that panel's preferred size is taken from their current sizes, making
      // it 230 wide with the 200-pixel preview.
      gridView = new LayoutCanvas(applyButton);

      JPanel centerPanel = new JPanel();
      centerPanel.setPreferredSize(new Dimension(preview.getSize().width + 30, gridView.getSize().height));
      centerPanel.setBackground(BuilderAPI.getMediumColor());
      centerPanel.setLayout(new BorderLayout());

      JPanel topPanel = new JPanel();
      topPanel.setBackground(BuilderAPI.getMediumColor());
      topPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
      topPanel.setPreferredSize(new Dimension(200, 25));

      JPanel leftPanel = new JPanel();
      leftPanel.setOpaque(false);
      leftPanel.setPreferredSize(new Dimension(200, 25));
      leftPanel.add(new JLabel(decrypt("")));

      JPanel rightPanel = new JPanel();
      rightPanel.setOpaque(false);
      rightPanel.setPreferredSize(new Dimension(410, 25));
      rightPanel.add(new JLabel(decrypt("")));

      topPanel.add(leftPanel);
      topPanel.add(rightPanel);
      contentPanel.add(topPanel, decrypt(""));

      centerPanel.add(preview, decrypt(""));
      previewPanel.add(centerPanel);
      previewPanel.add(gridView);
    }
  }

  /**
   * Uses the same repeating five-value XOR scheme as the decoder in AutoLayout but with its own
   * key, so a string decodes correctly only in the class it was encoded for.
   */
  private static String decrypt(String s)
  {
    char[] c = s.toCharArray();
    int i = 0;

    // each character is XORed with a key that repeats every five characters
    do
    {
      int j;
      switch (i % 5)
      {
        case 0: j = 41; break;
        case 1: j = 104; break;
        case 2: j = 10; break;
        case 3: j = 56; break;
        default: j = 70; break;
      }
      c[i] = (char) (c[i] ^ j);
    }
    while (++i != c.length);

    return new String(c);
  }

}
