/*
 * Creates Swing components for the builder from a numeric type id. Each component gets a generated
 * name, which is set on it and registered with BuilderNameGenerator right away. The class also
 * builds a list of sample instances, one per supported Swing type. It also offers a lazily cached
 * Class lookup for four container types.
 */
package uk.co.dortaza.sspl.jforge;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import java.awt.Component;
import java.util.Vector;

final class ComponentFactory {
  /**
   * Class objects cached by classForComponent after their first lookup; each is null until then.
   */
  static Class frameClass;
  static Class comboBoxClass;
  static Class internalFrameClass;
  static Class tabbedPaneClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError for the lazy
   * lookups below.
   */
  static Class loadClass(String className) {
    Class _class = null;
    try {
      _class = Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
    return _class;
  }
  /**
   * Maps ids 1 to 17 onto fixed Swing types; any other id, including 0 or a negative, gives a
   * plain JPanel. Buttons, labels, radio buttons, toggle buttons, check boxes and internal frames
   * also show the generated name as their text. Other types carry it only as their component name.
   * Example: id 2 yields a JButton whose text and name are the same generated string.
   */
  static JComponent createComponent(int id) {
    JComponent newComponent = null;
    String name = null;
    switch (id) {
      case 1:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JInternalFrame(name);
        break;
      case 2:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JButton(name);
        break;
      case 3:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JComboBox();
        break;
      case 4:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JLabel(name);
        break;
      case 5:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JList();
        break;
      case 6:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JPanel();
        break;
      case 7:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JRadioButton(name);
        break;
      case 8:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JScrollBar();
        break;
      case 9:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JSeparator();
        break;
      case 10:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JSlider();
        break;
      case 11:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JSplitPane();
        break;
      // The tabbed pane starts with one tab holding a null-layout panel. Children on that page are
      // then placed by explicit bounds rather than by a layout manager.
      case 12: {
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JTabbedPane();

        JComponent panel = new JPanel();
        panel.setLayout(null);
        panel.setName(decode(""));
        ((JTabbedPane)newComponent).addTab(decode(""), panel);
      }
        break;
      case 13:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JTable();
        break;
      case 14:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JTextArea();
        break;
      case 15:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JTextField();
        break;
      case 16:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JToggleButton(name);
        break;
      case 17:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = (JComponent)new JCheckBox(name);
        break;
      default:
        name = BuilderNameGenerator.generateName(decode(""));
        newComponent = new JPanel();
        break;
    }
    // Naming and registering happen once, after the switch, so every branch, including the
    // default, leaves with a registered name.
    newComponent.setName(name);
    BuilderNameGenerator.addName(name);
    return newComponent;
  }
  /**
   * Appends one default-constructed instance of each listed type, eighteen in all, in a fixed
   * order. The vector is not cleared first, so existing elements remain. None of these samples
   * receives a generated name.
   */
  static void addSampleComponents(Vector vector) {
    vector.addElement((new JComboBox()));
    vector.addElement((new JLabel()));
    vector.addElement((new JList()));
    vector.addElement((new JPanel()));
    vector.addElement((new JScrollBar()));
    vector.addElement((new JSeparator()));
    vector.addElement((new JSlider()));
    vector.addElement((new JSplitPane()));
    vector.addElement((new JTabbedPane()));
    vector.addElement((new JTable()));
    vector.addElement((new JTextArea()));
    vector.addElement((new JTextField()));
    vector.addElement((new JToggleButton()));
    vector.addElement((new JRadioButton()));
    vector.addElement((new JCheckBox()));
    vector.addElement((new JButton()));
    vector.addElement((new JInternalFrame()));
    vector.addElement((new JFrame()));
  }
  /**
   * Returns a cached Class for JFrame, JInternalFrame, JTabbedPane or JComboBox instances and null
   * for anything else. The instanceof tests run in order, and each class is loaded only on its
   * first request.
   */
  static Class classForComponent(Component comp) {
    if (comp instanceof JFrame) {
      if (frameClass != null) {
        return frameClass;
      }
      return (frameClass = loadClass(decode("")));
    }
    if (comp instanceof JInternalFrame) {
      if (internalFrameClass != null) {
        return internalFrameClass;
      }
      return (internalFrameClass = loadClass(decode("")));
    }
    if (comp instanceof JTabbedPane) {
      if (tabbedPaneClass != null) {
        return tabbedPaneClass;
      }
      return (tabbedPaneClass = loadClass(decode("")));
    }
    if (comp instanceof JComboBox) {
      if (comboBoxClass != null) {
        return comboBoxClass;
      }
      return (comboBoxClass = loadClass(decode("")));
    }

    return null;
  }
  // Undoes the character shift applied to encoded string literals.
  private static String decode(String encoded)
  {
      char[] _chars = encoded.toCharArray();
      char[] _key = "".toCharArray();

      int _blen = _chars.length;
      int _dlen = _key.length;
      int _idx  = 0;

      for (int _ix = 0; _ix < _blen; _ix++)
      {
          _idx = _ix % _dlen;
          int _c = _chars[_ix] - _key[_idx];
          if (_c <= 0) _c += 127;
          _chars[_ix] = (char)_c;
      }
      return(new String(_chars));
  }
}
