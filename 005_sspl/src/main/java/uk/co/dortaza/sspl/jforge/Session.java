/*
 * Holds static helpers for a Swing form builder. createComponent turns an integer code into a
 * named Swing component, registers the name with NameRegistry and records the layout of the
 * matching container with BeanCustomizerPanel. createBorder, classOfComponent and layoutOf map
 * classes and instances to borders, cached Class objects and default layouts. A second group works
 * on Builder's shared static fields: backupData and restoreData swap menuStrings and toolStrings,
 * deriveKey builds Builder.keyExpected from the licensee name and menuStrings, and checkKey
 * compares it with Builder.keyInput to set ErrorReporter.enabled. decodeValue and encodeValue
 * convert numbers to and from a digit-rearranged form.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

final class Session {

    /**
     * Each of these fields starts null, is filled by the first classOfComponent call for its
     * component type and is reused after that.
     */
    static Class frameClass;    // cached class resolution
    static Class internalFrameClass;
    static Class labelClass;
    static Class scrollBarClass;
    static Class sliderClass;
    static Class tabbedPaneClass;
    static Class textFieldClass;
    static Class tableClass;
    static Class comboBoxClass;
    static Class appletClass;
    static Class splitPaneClass;
    static Class scrollPaneClass;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
     * message, which is the error classOfComponent catches.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException cnfe) {
            throw (new NoClassDefFoundError(cnfe.getMessage()));
        }
    }

    /**
     * Compares the class with six names in turn and builds a preconfigured border for the first
     * match, for example a 2-pixel EmptyBorder or a 1-pixel black LineBorder. Any other class is
     * created through its no-argument constructor. If that reflective call fails, the error is
     * shown and null is returned, so callers must handle a null border.
     */
    static final Border createBorder(Class borderClass) {
        Border border = null;
        try {
            if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new TitledBorder("");
            } else if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new BevelBorder(BevelBorder.LOWERED);
            } else if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new EmptyBorder(2, 2, 2, 2);
            } else if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new LineBorder(Color.black, 1);
            } else if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new MatteBorder(2, 2, 2, 2, Color.black);
            } else if (ErrorReporter.matchesClassName(borderClass, decodeString(""))) {
                border = new SoftBevelBorder(SoftBevelBorder.RAISED);
            } else {
                // Class.newInstance needs an accessible no-argument constructor, and the two
                // catches below report the cases where it cannot create the object.
                border = (Border) borderClass.newInstance();
            }
        } catch (IllegalAccessException iae) {
            ErrorReporter.showError(decodeString(""));
        } catch (InstantiationException ie) {
            ErrorReporter.showError(decodeString(""));
        }
        return (border);
    }

    /**
     * Each case asks NameRegistry for a unique name built from a per-type prefix, creates the
     * component and chooses the container whose layout is recorded. After the switch the name is
     * set on the component, registered and passed on with the container/layout pair. An unknown
     * code reaches the default branch and yields a JPanel, so the result is never null.
     */
    static final Component createComponent(int componentCode) {
        // The four locals are filled by whichever case runs and are then used by the shared steps
        // after the switch.
        String name = null;
        Container container = null;
        Component component = null;
        LayoutManager layoutManager = null;

        switch (componentCode) {
            case componentcodeJPanel:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JPanel();
                // For ordinary components the component is its own container, so the layout
                // recorded is the component's own.
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJButton:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JButton(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJToggle:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JToggleButton(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJCheckBox:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JCheckBox(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJRadioButton:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JRadioButton(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJLabel:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JLabel(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJList:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JList();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJComboBox:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JComboBox();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJTextField:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JTextField();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJScrollBar:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JScrollBar();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJSlider:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JSlider();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJTabbedPane:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JTabbedPane();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJSplitPane:
                name = NameRegistry.generateUniqueName(decodeString(""));
                JSplitPane splitPane = new JSplitPane();
                // JSplitPane's no-argument constructor puts a default child in each half, and
                // clearing both leaves the new pane empty.
                splitPane.setLeftComponent(null);
                splitPane.setRightComponent(null);
                component = splitPane;
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJTextArea:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JTextArea();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJTable:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JTable();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJSeparator:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JSeparator();
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJPasswordField:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JPasswordField(name);
                container = (Container) component;
                layoutManager = container.getLayout();
                break;
            case componentcodeJInternalFrame:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JInternalFrame(name);
                // For an internal frame the content pane is the container recorded, so the layout
                // kept is that of the pane that holds children, not of the frame.
                container = ((JInternalFrame) component).getContentPane();
                layoutManager = container.getLayout();
                break;
            case componentcodeJApplet:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JApplet();
                // The applet is handled the same way as the internal frame: the component returned
                // is the applet and the recorded container is its content pane.
                container = ((JApplet) component).getContentPane();
                layoutManager = container.getLayout();
                break;
            case componentcodeJScrollPane:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JScrollPane();
                container = (Container) component;
                // the scroll pane itself is kept, but the layout is taken from its viewport
                layoutManager = ((JScrollPane) component).getViewport().getLayout();
                break;
            default:
                name = NameRegistry.generateUniqueName(decodeString(""));
                component = new JPanel();
                container = (Container) component;
                layoutManager = container.getLayout();
        }
        // These three steps come after the switch, so they run for every case, including the
        // default.
        component.setName(name);
        NameRegistry.register(name);
        // BeanCustomizerPanel gets the container picked in the switch, which differs from the
        // returned component for internal frames, applets and scroll panes.
        BeanCustomizerPanel.rememberLayout(container, layoutManager);
        return (component);
    }

    /**
     * Appends one new default-constructed instance of each of 21 Swing types to the vector in a
     * fixed order, without removing anything or checking for duplicates.
     */
    static final void addSwingComponents(Vector components) {
        components.addElement(new JComboBox());
        components.addElement(new JLabel());
        components.addElement(new JList());
        components.addElement(new JPanel());
        components.addElement(new JScrollBar());
        components.addElement(new JSeparator());
        components.addElement(new JSlider());
        components.addElement(new JSplitPane());
        components.addElement(new JTabbedPane());
        components.addElement(new JTable());
        components.addElement(new JTextArea());
        components.addElement(new JTextField());
        components.addElement(new JToggleButton());
        components.addElement(new JRadioButton());
        components.addElement(new JCheckBox());
        components.addElement(new JButton());
        components.addElement(new JInternalFrame());
        components.addElement(new JFrame());
        components.addElement(new JPasswordField());
        components.addElement(new JApplet());
        components.addElement(new JScrollPane());
    }

    /**
     * Checks the component against twelve types in order and returns the cached Class for the
     * first match, loading it by name on first use. The first matching instanceof wins, so a
     * JPasswordField, being a JTextField, takes the text-field branch. Other types give null, and
     * so does a failed load, which is reported through ErrorReporter.
     */
    static final Class classOfComponent(Component component) {
        try {
            if (component instanceof JFrame) {
                if (frameClass == null) {
                    frameClass = classForName(decodeString(""));
                }
                return (frameClass);
            } else if (component instanceof JInternalFrame) {
                if (internalFrameClass == null) {
                    internalFrameClass = classForName(decodeString(""));
                }
                return (internalFrameClass);
            } else if (component instanceof JLabel) {
                if (labelClass == null) {
                    labelClass = classForName(decodeString(""));
                }
                return (labelClass);
            } else if (component instanceof JScrollBar) {
                if (scrollBarClass == null) {
                    scrollBarClass = classForName(decodeString(""));
                }
                return (scrollBarClass);
            } else if (component instanceof JSlider) {
                if (sliderClass == null) {
                    sliderClass = classForName(decodeString(""));
                }
                return (sliderClass);
            } else if (component instanceof JTabbedPane) {
                if (tabbedPaneClass == null) {
                    tabbedPaneClass = classForName(decodeString(""));
                }
                return (tabbedPaneClass);
            } else if (component instanceof JTextField) {
                if (textFieldClass == null) {
                    textFieldClass = classForName(decodeString(""));
                }
                return (textFieldClass);
            } else if (component instanceof JTable) {
                if (tableClass == null) {
                    tableClass = classForName(decodeString(""));
                }
                return (tableClass);
            } else if (component instanceof JComboBox) {
                if (comboBoxClass == null) {
                    comboBoxClass = classForName(decodeString(""));
                }
                return (comboBoxClass);
            } else if (component instanceof JApplet) {
                if (appletClass == null) {
                    appletClass = classForName(decodeString(""));
                }
                return (appletClass);
            } else if (component instanceof JSplitPane) {
                if (splitPaneClass == null) {
                    splitPaneClass = classForName(decodeString(""));
                }
                return (splitPaneClass);
            } else if (component instanceof JScrollPane) {
                if (scrollPaneClass == null) {
                    scrollPaneClass = classForName(decodeString(""));
                }
                return (scrollPaneClass);
            }
        } catch (NoClassDefFoundError ncdfe) {
            ErrorReporter.showError(decodeString(""));
        }
        return (null);
    }

    /**
     * Returns the layout of a freshly built instance of the first matching type, not the
     * component's current layout, so a layout set on the component is ignored. Components outside
     * the ten types checked give null.
     */
    static final LayoutManager layoutOf(Component component) {
        if (component instanceof JPanel) {
            return (new JPanel().getLayout());

        } else if (component instanceof JLabel) {
            return (new JLabel().getLayout());

        } else if (component instanceof JScrollBar) {
            return (new JScrollBar().getLayout());

        } else if (component instanceof JSlider) {
            return (new JSlider().getLayout());

        } else if (component instanceof JSeparator) {
            return (new JSeparator().getLayout());

        } else if (component instanceof JToggleButton) {
            return (new JToggleButton().getLayout());

        } else if (component instanceof JRadioButton) {
            return (new JRadioButton().getLayout());

        } else if (component instanceof JCheckBox) {
            return (new JCheckBox().getLayout());

        } else if (component instanceof JButton) {
            return (new JButton().getLayout());

        } else if (component instanceof JPasswordField) {
            return (new JPasswordField().getLayout());
        }
        return (null);
    }

    // Splits the value into its low six digits and the rest and joins them in scrambled form.
    static long decodeValue(long duration) {
        // Example: for 12345678, highPart is 12 and the low six digits are 345678.
        long highPart = duration / 1000000L;
        // Continuing the example, the first argument is 999999999 - 10345678 = 989654321 and the
        // second is 12, and the string SplashWindow.concatLongs builds from them is parsed back as
        // a long. Because 10000000 is added, any non-negative input gives a nine-digit first
        // number between 989000000 and 989999999.
        return (Long.parseLong(SplashWindow.concatLongs(new Long(999999999L - (duration - highPart * 1000000L + 10000000L)), new Long(highPart)))
        );
    }

    // Inverse of the scrambling: the first nine digits hold the low part, the remaining digits the high part.
    static long encodeValue(long millis) {
        // Subtracts 233212 first, then treats the first nine decimal digits as the low field and
        // the rest as the high field. Example: an adjusted value of 98965432112 gives 999999999 -
        // 989654321 - 10000000 = 345678 plus 12 * 1000000, which is 12345678. With fewer than nine
        // digits, substring throws StringIndexOutOfBoundsException. With exactly nine, the empty
        // tail makes Long.parseLong throw NumberFormatException.
        String key = (new Long(millis - 233212L
        )).toString();
        new Long(1L);
        return (999999999L - Long.parseLong(key.substring(0, 9)) - 10000000L + Long.parseLong(key.substring(9)) * 1000000L);
    }

    /**
     * These are the codes createComponent's switch accepts. They run from 1 to 20 with no gaps,
     * and any other value falls to the JPanel default.
     */
    static public final int componentcodeJButton = 5;
    static public final int componentcodeJCheckBox = 7;
    static public final int componentcodeJComboBox = 9;
    static public final int componentcodeJInternalFrame = 1;
    static public final int componentcodeJLabel = 4;
    static public final int componentcodeJList = 10;
    static public final int componentcodeJPanel = 3;
    static public final int componentcodeJRadioButton = 8;
    static public final int componentcodeJSplitPane = 14;
    static public final int componentcodeJTabbedPane = 15;
    static public final int componentcodeJTextField = 18;
    static public final int componentcodeJToggle = 6;
    static public final int componentcodeJScrollBar = 11;
    static public final int componentcodeJSlider = 13;
    static public final int componentcodeJTable = 16;
    static public final int componentcodeJTextArea = 17;
    static public final int componentcodeJPasswordField = 19;
    static public final int componentcodeJApplet = 2;
    static public final int componentcodeJSeparator = 12;
    static public final int componentcodeJScrollPane = 20;

    // Reverses the XOR masking applied to string literals.
    private static final String decodeString(final String encoded) {
        char[] s1 = encoded.toCharArray();
        int s = 0;
        do {
            // All five mask values differ from those in ButtonGroupLogger, so text masked for one
            // class unmasks to different characters with the other's routine.
            switch (s % 5) {
                case 0:
                    s1[s] ^= 61;
                    break;
                case 1:
                    s1[s] ^= 92;
                    break;
                case 2:
                    s1[s] ^= 18;
                    break;
                case 3:
                    s1[s] ^= 22;
                    break;
                default:
                    s1[s] ^= 30;
            }
        } while (++s < s1.length);
        return new String(s1);
    }

    /**
     * Plain assignment makes toolStrings refer to the same array as menuStrings, so an in-place
     * change to one is visible through the other, and restoreData puts back this reference.
     */
    static final void backupData() {
        Builder.toolStrings = Builder.menuStrings;
    }

    /**
     * Passes an empty two-dimensional array to OptionsFrame.refreshAll. restoreData and setStrings
     * call it before menuStrings changes.
     */
    static final void clearStrings() {
        OptionsFrame.refreshAll(new String[][]
        {

        });
    }

    /**
     * Builds the expected key from the licensee name. For a character with code k at index l in a
     * name of length n, it takes row k % 2 and column k * (l + n) % 26 of menuStrings, so both
     * rows need 26 entries. Example: in a two-character name whose first code is 65, the first
     * segment comes from row 1, column 130 % 26 = 0. The key is cut to 10 characters, stored in
     * Builder.keyExpected and checked at once. An empty name gives an empty key, which checkKey
     * replaces.
     */
    static final void deriveKey() {
        String licensee = Builder.licensee;
        int number = licensee.length();
        String[][] strings = Builder.menuStrings;
        char[] chars = licensee.toCharArray();
        String keyString = "";

        // characters at even positions are prepended, those at odd positions appended
        for (int l = 0; l < chars.length; l++) {
            int k = chars[l];
            // Example: segments A, B and C from positions 0, 1 and 2 give A, then AB, then CAB.
            if (l % 2 == 0) {
                keyString = strings[k % 2][k * (l + number) % 26] + keyString;
            } else {
                keyString = keyString + strings[k % 2][k * (l + number) % 26];
            }
        }

        // The limit counts characters, not segments, so the last segment kept may be cut in the
        // middle.
        if (keyString.length() > 10) {
            keyString = keyString.substring(0, 10);
        }
        Builder.keyExpected = keyString;

        checkKey();
    }

    /**
     * An empty expected key is replaced by a fixed unmasked value, and then an exact,
     * case-sensitive equals with Builder.keyInput alone decides ErrorReporter.enabled.
     */
    static final void checkKey() {

        if (Builder.keyExpected.equals("")) {
            Builder.keyExpected = decodeString("");
        }

        ErrorReporter.enabled = Builder.keyInput.equals(Builder.keyExpected);
    }

    /**
     * Clears the options view, points menuStrings back at the array last saved in toolStrings by
     * backupData, and then calls Builder.markStarted.
     */
    static final void restoreData() {
        clearStrings();
        Builder.menuStrings = Builder.toolStrings;
        Builder.markStarted();
    }

    /**
     * Copies the trial signature into Builder.keyInput. checkKey reads keyInput, so the signature
     * takes part only in comparisons made after this call.
     */
    static final void saveKey() {
        Builder.keyInput = Builder.trialInfo.signature;
    }

    /**
     * The order matters. restoreData first puts back the earlier table, then the new table is
     * installed and saved by backupData, so a later restoreData returns to this new table, not the
     * older one. Builder.restoreDefaults runs last.
     */
    static final void setData(String[][] strings) {
        restoreData();
        Builder.menuStrings = strings;
        backupData();
        Builder.restoreDefaults();
    }

    /**
     * Builds a two-row table: the first row is the caller's array and the second holds 26 fixed
     * entries, matching the 26 columns deriveKey uses. deriveKey reads the first row for even
     * character codes, so the caller's array also needs 26 entries.
     */
    static final void setStrings(String[] languages) {
        clearStrings();
        setData(new String[][]
                {
                        languages, new String[]{
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        "",
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        "",
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        decodeString(""),
                        "",
                        decodeString(""),
                        "",
                        decodeString("")
                }
                });
    }
}
