/*
 * Builds a fixed-size modal Swing dialog whose title, labels, button captions and one layout
 * constraint all come from decode. A row holding the ok and apply buttons sits at the foot of a
 * column of labels. A bordered grid holds a heading and two labelled text fields, with the cancel
 * button beside the second field. The buttons and fields are package-visible so a subclass can
 * attach listeners and read the typed text.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

// Modal information dialog with two text fields and three buttons.
class InfoDialog extends JDialog {
  /**
   * This class adds no listeners to these buttons, so they do nothing until a subclass registers
   * one.
   */
  JButton okButton = new JButton(decode(""));
  JButton applyButton = new JButton(decode(""));
  JButton cancelButton = new JButton(decode(""));
  JTextField nameField = new JTextField();
  JTextField valueField = new JTextField();
  /**
   * headingColor is applied to two heading labels and accentColor to the first label in the
   * column.
   */
  Color headingColor = new Color(20, 150, 80);
  Color accentColor = new Color(20, 80, 150);

  InfoDialog() {
    // Construct the information pane graphically:
    JPanel p, q, r, s, t;
    JComponent u;
    p = new JPanel();
    p.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
    okButton.setPreferredSize(new Dimension(100, 21));
    applyButton.setPreferredSize(new Dimension(100, 21));
    cancelButton.setPreferredSize(new Dimension(100, 21));
    p.add(okButton);
    p.add(applyButton);
    p.setBorder(new EmptyBorder(2, 2, 2, 2));

    // Pane holding the two text fields:
    q = new JPanel();
    r = new JPanel();
    nameField.setColumns(12);
    valueField.setColumns(12);

    s = new JPanel();
    t = new JPanel();
    u = new JLabel(decode(""));
    u.setPreferredSize(new Dimension(80, 20));
    s.add(u);
    s.add(nameField);
    u = new JLabel(decode(""));
    u.setPreferredSize(new Dimension(80, 20));
    t.add(u);
    t.add(valueField);
    // The cancel button goes on the second field's row rather than into the ok/apply row p.
    t.add(cancelButton);
    s.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 1));
    t.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 1));

    q.setLayout(new GridLayout(0, 1, 1, 1));

    u = new JLabel(decode(""));
    u.setForeground(headingColor);
    r.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
    r.add(u);
    q.add(r);
    q.add(s);
    q.add(t);
    q.setBorder(new EtchedBorder());

    // t is reused as a local; the earlier row panel is already inside q, so only the variable is
    // rebound.
    t = new JPanel();
    t.setLayout(new GridLayout(0, 1, 5, 0));
    u = new JLabel(decode(""));
    u.setForeground(accentColor);
    t.add(u);
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(""));
    u = new JLabel(decode(""));
    u.setForeground(headingColor);
    t.add(u);
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    t.add(new JLabel(decode("")));
    // The ok/apply row is added last, below the labels.
    t.add(p);
    t.setBorder(new EtchedBorder());

    // Add them to the content pane:
    getContentPane().add(t);
    getContentPane().add(q, decode(""));
    ((JComponent) getContentPane()).setBorder(new EmptyBorder(2, 2, 2, 2));

    // Set up the graphic properties:
    setTitle(decode(""));
    setResizable(false);
    setModal(true);
    // The window's close box does nothing, so the dialog only goes away when code disposes it;
    // being modal, showing it blocks the caller until then.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    // Center the window on the screen:
    Dimension screen = getToolkit().getScreenSize();
    // On a 1920x1080 screen this gives x=770, y=300 for a 380x486 window.
    setBounds(screen.width / 2 - 190, screen.height / 2 - 240, 380, 486);
  }

  /**
   * Applies an XOR mask whose key repeats every five characters: index i uses 37, 62, 73, 33, 102
   * for i mod 5 = 0..4. Because XOR undoes itself, the same routine also produces the masked form.
   */
  private static String decode(String decryptedStream) {
    char[] chars = decryptedStream.toCharArray();
    int le = chars.length;
    for (int i = 0, c = 0; i != le; c++) {
      switch (c) {
        case 1:
          chars[i] = (char) (62 ^ chars[i]);
          break;
        // At c == 5 the counter is set to -1 and the loop continues without touching chars or i,
        // so c++ restarts at 0 on the same character.
        case 5:
          c = -1;
          continue;
        case 2:
          chars[i] = (char) (73 ^ chars[i]);
          break;
        case 3:
          chars[i] = (char) (33 ^ chars[i]);
          break;
        case 4:
          chars[i] = (char) (102 ^ chars[i]);
          break;
        default:
          chars[i] = (char) (37 ^ chars[i]);
      }
      i++;
    }
    return new String(chars);
  }
}
