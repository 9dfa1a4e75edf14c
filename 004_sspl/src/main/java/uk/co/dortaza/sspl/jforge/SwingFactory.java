/*
 * Builds and classifies the Swing components and borders that the builder places on forms, and
 * holds the serial-number and key routines. createComponent maps an integer type code to a
 * component, gives it a unique name registered with UniqueNameRegistry, and records the
 * container's starting layout in ComponentPalette.layoutTable. The key routines work on shared
 * static fields of Builder: initialize and loadState install a two-row label table in
 * Builder.menuStrings and Builder.toolStrings, buildKey derives Builder.keyExpected from
 * Builder.licensee using that table, and verifyKey compares it with Builder.keyInput to set
 * BuilderUtils.flag.
 */
package uk.co.dortaza.sspl.jforge;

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

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.Vector;

final class SwingFactory {

    static Class classForName(String className) {
        try {
            // The checked ClassNotFoundException is turned into a NoClassDefFoundError, which
            // getComponentClass catches to show an error and return null.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Border createBorder(Class borderClass) {
        Border border = null;

        try {
            // Each known border class is matched by name through BuilderUtils.isNamedClass and
            // gets preset arguments, because those classes are not built here through a
            // no-argument constructor.
            if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new TitledBorder("");
            }
            else if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new BevelBorder(BevelBorder.LOWERED);
            }
            else if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new EmptyBorder(2, 2, 2, 2);
            }
            else if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new LineBorder(Color.black, 1);
            }
            else if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new MatteBorder(2, 2, 2, 2, Color.black);
            }
            else if (BuilderUtils.isNamedClass(borderClass, decodeString(""))) {
                border = new SoftBevelBorder(SoftBevelBorder.RAISED);
            }
            else {
                // Any other border class is instantiated through its no-argument constructor
                border = (Border)borderClass.newInstance();
            }
        }
        catch (IllegalAccessException ex) {
            // On either reflection failure an error is shown and null is returned, so callers must
            // handle a null border.
            BuilderUtils.showError(decodeString(""));
        }
        catch (InstantiationException ex) {
            BuilderUtils.showError(decodeString(""));
        }

        return border;
    }

    /**
     * Type codes 1 to 20 each select a Swing class, and any other code falls back to a JPanel.
     * Every branch sets the component, the container whose layout is recorded, and that layout.
     */
    static Component createComponent(int componentType) {
        // Create target component
        Component newComponent = null;
        Container contentPane = null;
        Object layout = null;
        String name = "";

        switch (componentType) {
            case 1:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JInternalFrame(name);
                // Internal frames and applets keep their children in a separate content pane, so
                // that pane's layout is recorded instead of the frame's own.
                contentPane = ((JInternalFrame) newComponent).getContentPane();
                layout = contentPane.getLayout();
                break;

            case 2:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JApplet();
                contentPane = ((JApplet) newComponent).getContentPane();
                layout = contentPane.getLayout();
                break;

            case 3:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JPanel();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 4:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                // Labels, buttons, toggle buttons, check boxes, radio buttons and password fields
                // also show the generated name as their initial text.
                newComponent = new JLabel(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 5:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JButton(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 6:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JToggleButton(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 7:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JCheckBox(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 8:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JRadioButton(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 9:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JComboBox();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 10:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JList();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 11:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JScrollBar();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 12:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JSeparator();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 13:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JSlider();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 14:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JSplitPane();
                ((JSplitPane) newComponent).setLeftComponent(null);
                ((JSplitPane) newComponent).setRightComponent(null);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 15:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JTabbedPane();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 16:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JTable();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 17:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JTextArea();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 18:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JTextField();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 19:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JPasswordField(name);
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;

            case 20:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JScrollPane();
                contentPane = (Container) newComponent;
                // For a scroll pane the recorded layout is the viewport's, but the key in
                // layoutTable is still the scroll pane itself.
                layout = ((JScrollPane) newComponent).getViewport().getLayout();
                break;

            default:
                name = UniqueNameRegistry.uniqueName(decodeString(""));
                newComponent = new JPanel();
                contentPane = (Container) newComponent;
                layout = contentPane.getLayout();
                break;
        }

        // The name is set on the component and registered, so later calls to uniqueName can avoid
        // reusing it.
        newComponent.setName(name);
        UniqueNameRegistry.registerName(name);

        if (layout == null) {
            // A missing layout is stored as an empty string, so each created container gets a
            // non-null entry in layoutTable.
            layout = "";
        }

        // remember the original layout of the container
        ComponentPalette.layoutTable.put(contentPane, layout);

        return newComponent;
    }      // createComponent()

    /**
     * Appends one fresh instance each of 21 Swing types in a fixed order. The list includes
     * JFrame, which createComponent never produces.
     */
    static void addComponentSamples(Vector vector) {
        vector.addElement(new JComboBox());
        vector.addElement(new JLabel());
        vector.addElement(new JList());
        vector.addElement(new JPanel());
        vector.addElement(new JScrollBar());
        vector.addElement(new JSeparator());
        vector.addElement(new JSlider());
        vector.addElement(new JSplitPane());
        vector.addElement(new JTabbedPane());
        vector.addElement(new JTable());
        vector.addElement(new JTextArea());
        vector.addElement(new JTextField());
        vector.addElement(new JToggleButton());
        vector.addElement(new JRadioButton());
        vector.addElement(new JCheckBox());
        vector.addElement(new JButton());
        vector.addElement(new JInternalFrame());
        vector.addElement(new JFrame());
        vector.addElement(new JPasswordField());
        vector.addElement(new JApplet());
        vector.addElement(new JScrollPane());
    }

    /**
     * Reads the default layout by building a throwaway instance of the matching type. Types not
     * listed return null.
     */
    static LayoutManager getDefaultLayout(Component form) {
        LayoutManager layout = null;

        if (form instanceof JPanel) {
            layout = new JPanel().getLayout();
        }
        else if (form instanceof JLabel) {
            layout = new JLabel().getLayout();
        }
        else if (form instanceof JScrollBar) {
            layout = new JScrollBar().getLayout();
        }
        else if (form instanceof JSlider) {
            layout = new JSlider().getLayout();
        }
        else if (form instanceof JSeparator) {
            layout = new JSeparator().getLayout();
        }
        else if (form instanceof JToggleButton) {
            // This branch comes before the radio button and check box tests, so those subclasses
            // of JToggleButton take a fresh JToggleButton's layout.
            layout = new JToggleButton().getLayout();
        }
        else if (form instanceof JRadioButton) {
            layout = new JRadioButton().getLayout();
        }
        else if (form instanceof JCheckBox) {
            layout = new JCheckBox().getLayout();
        }
        else if (form instanceof JButton) {
            layout = new JButton().getLayout();
        }
        else if (form instanceof JPasswordField) {
            layout = new JPasswordField().getLayout();
        }

        return layout;
    }

    static long encodeSerial(long serialno) {
        // The serial is split as year times 1,000,000 plus day. For example, 23000123 gives year
        // 23 and day 123, and key = 999999999 - 10000123 = 989999876.
        long year = serialno / 1000000L;
        long day = serialno - (year * 1000000L);
        long key = 999999999L - (day + 10000000L);

        // The key and year are passed to SplashWindow.concatLongs, and its result is parsed back
        // into a long.
        return Long.parseLong(SplashWindow.concatLongs(new Long(key), new Long(year)));
    }

    static long decodeSerial(long mask) {
        // After subtracting 233212, the first nine digits hold the coded key and the remaining
        // digits hold the year, so the difference must have at least nine digits.
        String codedValue = new Long(mask - 233212L).toString();
        long key;
        long thousands;

        new Long(1L);

        // This reverses encodeSerial's key step. For example, 98999987623 splits into 989999876
        // and 23; 999999999 - 989999876 - 10000000 = 123, and the result is 123 + 23 * 1000000 =
        // 23000123.
        key = 999999999L - Long.parseLong(codedValue.substring(0, 9)) - 10000000L;
        thousands = Long.parseLong(codedValue.substring(9));

        return key + (thousands * 1000000L);
    }

    /**
     * Resets the settings, points menuStrings back at the saved toolStrings array and then marks
     * the builder as started.
     */
    static void restoreState() {
        clearSettings();
        Builder.menuStrings = Builder.toolStrings;
        Builder.markStarted();
    }

    static void clearSettings() {
        SettingsDialog.resetBuilder(new String[][]{});
    }

    static void syncSelection() {
        // Copies the trial signature into keyInput, the value that verifyKey compares against the
        // expected key.
        Builder.keyInput = Builder.trialInfo.signature;
    }

    static void saveState() {
        // Only the array reference is assigned, so both fields afterwards share one label table.
        Builder.toolStrings = Builder.menuStrings;
    }

    /**
     * The calls run in order: restoreState resets the table, the new table replaces menuStrings,
     * and saveState then makes toolStrings refer to that same array. restoreDefaults runs last,
     * after both fields point at registeredTo.
     */
    static void loadState(String registeredTo[][]) {
        restoreState();
        Builder.menuStrings = registeredTo;
        saveState();
        Builder.restoreDefaults();
    }

    static void verifyKey() {
        // An empty expected key is filled lazily on the first check, so verifyKey can run before
        // buildKey has set one.
        if (Builder.keyExpected.equals("")) {
            Builder.keyExpected = decodeString("");
        }

        BuilderUtils.flag = Builder.keyInput.equals(Builder.keyExpected);
    }

    /**
     * Builds the expected key from the licensee's name and the label table in Builder.menuStrings.
     * That table needs two rows with at least 26 entries each.
     */
    static void buildKey() {
        String name = Builder.licensee;
        char nameChar[];
        int nameLen = name.length();
        String cypher = "";
        char c;
        String[][] labels = Builder.menuStrings;

        nameChar = name.toCharArray();

        for (int i = 0; i < nameChar.length; i++) {
            c = nameChar[i];

            // Characters at even positions are added at the front and those at odd positions at
            // the back. For the name "AB" (length 2), 'A' is 65: the row is 65 % 2 = 1 and the
            // column is (0 + 2) * 65 % 26 = 0. 'B' is 66: the row is 0 and the column is 3 * 66 %
            // 26 = 16.
            if ((i % 2) == 0) {
                cypher = labels[c % 2][(i + nameLen) * c % 26] + cypher;
            }
            else {
                cypher += labels[c % 2][(i + nameLen) * c % 26];
            }
        }

        // Only the first ten characters are kept as the expected key.
        if (cypher.length() > 10) {
            cypher = cypher.substring(0, 10);
        }

        Builder.keyExpected = cypher;
        // Setting the expected key immediately rechecks the current input against it.
        SwingFactory.verifyKey();
    }

    /**
     * Installs a two-row label table. The caller's productKey becomes row 0, and row 1 has 26
     * entries, matching the column range 0 to 25 used by buildKey. productKey therefore needs at
     * least 26 entries for buildKey.
     */
    static void initialize(String productKey[]) {
        clearSettings();

        loadState(new String[][]{ productKey, { "", "", "", decodeString(""), "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "" } });
    }

    /**
     * These twelve fields cache Class objects that getComponentClass loads on first use, so each
     * name is resolved only once.
     */
    static Class frameClass = null;
    static Class internalFrameClass = null;
    static Class labelClass = null;
    static Class tabbedPaneClass = null;
    static Class sliderClass = null;
    static Class scrollBarClass = null;
    static Class tableClass = null;
    static Class textFieldClass = null;
    static Class comboBoxClass = null;
    static Class appletClass = null;
    static Class splitPaneClass = null;
    static Class scrollPaneClass = null;

    /**
     * Maps a component to its cached Class by instanceof tests in a fixed order. A JPasswordField
     * matches the JTextField branch. The method returns null for unlisted types and when loading
     * fails.
     */
    static Class getComponentClass(Component c) {
        try {
            if (c instanceof JFrame) {
                return (frameClass != null) ? frameClass : ( frameClass = classForName(decodeString("")));
            }
            else if (c instanceof JInternalFrame) {
                return (internalFrameClass != null) ? internalFrameClass
                           : ( internalFrameClass = classForName(decodeString("")));
            }
            else if (c instanceof JLabel) {
                return (labelClass != null) ? labelClass : ( labelClass = classForName(decodeString("")));
            }
            else if (c instanceof JScrollBar) {
                return (scrollBarClass != null) ? scrollBarClass : ( scrollBarClass = classForName(decodeString("")));
            }
            else if (c instanceof JSlider) {
                return (sliderClass != null) ? sliderClass : ( sliderClass = classForName(decodeString("")));
            }
            else if (c instanceof JTabbedPane) {
                return (tabbedPaneClass != null) ? tabbedPaneClass
                                                 : ( tabbedPaneClass = classForName(decodeString("")));
            }
            else if (c instanceof JTextField) {
                return (textFieldClass != null) ? textFieldClass
                                                : ( textFieldClass = classForName(decodeString("")));
            }
            else if (c instanceof JTable) {
                return (tableClass != null) ? tableClass : ( tableClass = classForName(decodeString("")));
            }
            else if (c instanceof JComboBox) {
                return (comboBoxClass != null) ? comboBoxClass
                                               : ( comboBoxClass = classForName(decodeString("")));
            }
            else if (c instanceof JApplet) {
                return (appletClass != null) ? appletClass : ( appletClass = classForName(decodeString("")));
            }
            else if (c instanceof JSplitPane) {
                return (splitPaneClass != null) ? splitPaneClass
                                                : ( splitPaneClass = classForName(decodeString("")));
            }
            else if (c instanceof JScrollPane) {
                return (scrollPaneClass != null) ? scrollPaneClass
                                                 : ( scrollPaneClass = classForName(decodeString("")));
            }
            else {
                return null;
            }
        }
        catch (NoClassDefFoundError ex) {
            BuilderUtils.showError(decodeString(""));
            return null;
        }
    }

    // Each character is XORed with a mask that repeats every five characters
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;

        do {
            int mask;

            // The masks cycle through 107, 16, 67, 85, 72. For example, the character at index 6
            // uses 6 % 5 = 1, so its mask is 16.
            switch (i % 5) {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 72;
                    break;
            }

            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);

        return new String(chars);
    }
}
