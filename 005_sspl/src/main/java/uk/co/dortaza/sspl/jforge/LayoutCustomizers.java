/*
 * Keeps a static registry that maps layout-manager class names to bean-info class names. It loads
 * the registry from a file under the user's home directory, saves it back there, and uses it to
 * open an editing UI for a container's layout. loadRegistry and filterEntries fill the shared
 * entries vector through registerLayout, which instantiates each class and appends only rows that
 * pass its checks. findBeanInfos searches that vector to choose a bean-info class before calling
 * BeanInfoCollector, and customize turns the result into a panel or customizer. Slot zero of
 * entries is a placeholder, so readers start at index one.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Vector;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

final class LayoutCustomizers {
    /**
     * Holds ListItem rows, where name is the layout class and description is the bean-info class,
     * possibly empty. getEntries and saveRegistry skip index 0 because they expect the placeholder
     * that loadRegistry and filterEntries add first.
     */
    static Vector entries = new Vector();
    /**
     * Resolved by findBeanInfos the first time it is needed and reused for every later lookup.
     */
    static Class fallbackClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
     * can sit inside an expression, as in the fallbackClass assignments below.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    static void customize(Component component, LayoutManager layoutManager) {
        // Only a Container carries a layout, so any other component is reported and ignored.
        if (!(component instanceof Container)) {
            ErrorReporter.showError(LayoutCustomizers.decodeString(""));
            return;
        }
        Container container = (Container) component;
        Customizer customizer = null;
        Class customizerClass = null;
        BeanInfo[] beanInfos = LayoutCustomizers.findBeanInfos(layoutManager);
        if (beanInfos != null) {
            // Only the first bean info's descriptor decides which kind of editor appears.
            customizerClass = beanInfos[0].getBeanDescriptor().getCustomizerClass();
            if (customizerClass == null) {
                // With no customizer class, the generic container panel gets every bean info to
                // build its property editors from.
                Builder.toolbox.showContainerPanel(container, layoutManager, beanInfos);
                return;
            }
            try {
                // The customizer class needs an accessible no-argument constructor; if it has
                // none, an error is shown and nothing opens.
                customizer = (Customizer) customizerClass.newInstance();
            } catch (IllegalAccessException illegalAccessException) {
                ErrorReporter.showError(LayoutCustomizers.decodeString(""));
                return;
            } catch (InstantiationException instantiationException) {
                ErrorReporter.showError(LayoutCustomizers.decodeString(""));
                return;
            }
            Builder.toolbox.showCustomizerWithButton(container, customizer);
        } else {
            ErrorReporter.showError(LayoutCustomizers.decodeString(""));
        }
    }

    /**
     * Returns bean infos for the layout's runtime class. The bean-info class named by the first
     * matching registry entry is tried first. Every other path (no match, empty name, class not
     * found, or a null result) falls back to collecting with a null bean-info class.
     */
    static BeanInfo[] findBeanInfos(LayoutManager layoutManager) {
        String beanInfoClassName;
        BeanInfo[] beanInfos = null;
        boolean found = false;
        String layoutClassName = layoutManager.getClass().getName();
        int n = 0;
        // Stops with n at the first match, or with n equal to the size if there is none. The
        // placeholder never matches because its name is null.
        while (!found && n < entries.size()) {
            if (entries.elementAt(n) != null
                    && layoutClassName.equals(((ListItem) entries.elementAt(n)).name)) {
                found = true;
            } else {
                ++n;
            }
        }
        if (found) {
            beanInfoClassName = ((ListItem) entries.elementAt(n)).description;
            if (!beanInfoClassName.equals("")) {
                Class beanInfoClass;
                try {
                    beanInfoClass = Class.forName(beanInfoClassName);
                } catch (ClassNotFoundException classNotFoundException) {
                    // A missing bean-info class is only logged, so the lookup still reaches the
                    // default collection at the end.
                    ErrorReporter.printLine(new StringBuffer(LayoutCustomizers
                            .decodeString("")).append(beanInfoClassName).append(LayoutCustomizers.decodeString("")).toString());
                    beanInfoClass = null;
                }
                if (beanInfoClass != null) {
                    beanInfos = BeanInfoCollector.collectBeanInfos(
                            layoutManager.getClass(), beanInfoClass,
                            Constants.showToolbar, fallbackClass != null ? fallbackClass
                                    : (fallbackClass = classForName(LayoutCustomizers.decodeString(""))));
                    if (beanInfos != null) {
                        return beanInfos;
                    }
                }
            }
        }
        // The ternary fills fallbackClass once; later calls reuse the cached class.
        return BeanInfoCollector.collectBeanInfos(layoutManager.getClass(),
                null, Constants.showToolbar, fallbackClass != null ? fallbackClass
                        : (fallbackClass = LayoutCustomizers.classForName(LayoutCustomizers.decodeString(""))));
    }

    /**
     * Copies entries into a table of size-1 rows with two columns, dropping the placeholder. For
     * example, with three entries the rows come from indexes 1 and 2. The placeholder must be
     * present, because an empty vector would make the array size negative.
     */
    static String[][] getEntries() {
        String[][] table = new String[entries.size() - 1][2];
        int n = 1;
        while (n < entries.size()) {
            ListItem listItem = (ListItem) entries.elementAt(n);
            table[n - 1][0] = listItem.name;
            table[n - 1][1] = listItem.description;
            ++n;
        }
        return table;
    }

    /**
     * Returns null when the pair is accepted and appended to entries; otherwise it returns a
     * message and appends nothing.
     */
    private static String registerLayout(String layoutClassName,
            String beanInfoClassName) {
        Object layout = null;
        Object beanInfo = null;
        boolean fromBeanInfo = false;
        try {
            if (!beanInfoClassName.equals("")) {
                beanInfo = Class.forName(beanInfoClassName)
                        .newInstance();
                fromBeanInfo = true;
            }
            // A BuilderLayoutBeanInfo supplies the layout instance itself. The stored layout name
            // is then replaced by that instance's real class name, overriding what the caller
            // passed.
            if (beanInfo instanceof BuilderLayoutBeanInfo && fromBeanInfo) {
                BuilderLayoutBeanInfo layoutBeanInfo = (BuilderLayoutBeanInfo) beanInfo;
                layout = layoutBeanInfo.newInstance();
                layoutClassName = layout.getClass().getName();
            } else {
                // Any other bean-info object still requires loading the layout by its own class
                // name below.
                fromBeanInfo = false;
            }
            if (!fromBeanInfo) {
                try {
                    layout = Class.forName(layoutClassName).newInstance();
                } catch (NoSuchMethodError noSuchMethodError) {
                    return LayoutCustomizers.decodeString("");
                }
            }
        } catch (ClassNotFoundException classNotFoundException) {
            return LayoutCustomizers.decodeString("");
        } catch (InstantiationException instantiationException) {
            return LayoutCustomizers.decodeString("");
        } catch (IllegalAccessException illegalAccessException) {
            return LayoutCustomizers.decodeString("");
        } catch (Exception exception) {
            return LayoutCustomizers.decodeString("");
        }
        if (layout instanceof LayoutManager) {
            // The pair is accepted only if there is no bean-info name or the bean-info object
            // really is a BeanInfo. When BuilderFrame.inverted is set, the entry is still added
            // but a message is returned as well.
            if (beanInfoClassName.equals("") || beanInfo instanceof BeanInfo) {
                entries.addElement(new ListItem(layoutClassName, beanInfoClassName, null));
                if (!BuilderFrame.inverted) {
                    return null;
                }
            }
            return LayoutCustomizers.decodeString("");
        }
        return LayoutCustomizers.decodeString("");
    }

    /**
     * Rebuilds the registry from the user's file, passing each line's two trimmed class names to
     * registerLayout. A line that fails is printed together with both names and does not stop the
     * reading. A missing or unreadable file is silently ignored, which leaves only the
     * placeholder.
     */
    static void loadRegistry() {
        // slot 0 holds an empty placeholder entry
        entries.addElement(new ListItem(null, null, null));
        try {
            LineNumberReader lineNumberReader = new LineNumberReader(
                    new FileReader(new StringBuffer(String
                            .valueOf(Constants.userHome))
                            .append(LayoutCustomizers.decodeString("")).toString()));
            String line = lineNumberReader.readLine();
            while (line != null) {
                String error;
                String layoutClassName;
                String beanInfoClassName;
                String string3 = line;
                // The break makes this body run at most once per line; its length test makes empty
                // lines skip registration.
                while (string3.length() > 0) {
                    layoutClassName = line
                            .substring(0,
                                    line.indexOf(
                                            "")).trim();
                    beanInfoClassName = line
                            .substring(
                                    line
                                            .indexOf(
                                                    "") + 1).trim();
                    error = LayoutCustomizers.registerLayout(layoutClassName,
                            beanInfoClassName);
                    // string3 is reused: it holds null when registration succeeds, and otherwise
                    // the full message to print.
                    string3 = error;
                    if (string3 != null) {
                        string3 = new StringBuffer(LayoutCustomizers
                                .decodeString("")).append(error)
                                .append(LayoutCustomizers.decodeString("")).append(layoutClassName)
                                .append(LayoutCustomizers.decodeString("")).append(
                                        beanInfoClassName).toString();
                        ErrorReporter.printLine(string3);
                    }
                    break;
                }
                line = lineNumberReader.readLine();
            }
            lineNumberReader.close();
        } catch (FileNotFoundException fileNotFoundException) {
        } catch (IOException iOException) {
        }
    }

    /**
     * Replaces the whole registry with the given rows of layout name and bean-info name, and
     * returns only the rejected rows as layout, bean-info and message. For example, three rows
     * with one bad yields entries of placeholder plus two, and a result of length 1.
     */
    static String[][] filterEntries(
            String[][] rows) {
        Vector invalidEntries = new Vector();
        // Earlier registrations are discarded even if every row fails.
        entries = new Vector();
        entries.addElement(new ListItem(null, null, null));
        int n = 0;
        while (n < rows.length) {
            String layoutClassName = rows[n][0].trim();
            String beanInfoClassName = rows[n][1].trim();
            String error = LayoutCustomizers.registerLayout(layoutClassName, beanInfoClassName);
            if (error != null) {
                String[] invalidEntry = new String[3];
                invalidEntry[0] = layoutClassName;
                invalidEntry[1] = beanInfoClassName;
                invalidEntry[2] = error;
                invalidEntries.addElement(invalidEntry);
            }
            ++n;
        }
        rows = new String[invalidEntries.size()][3];
        n = 0;
        while (n < invalidEntries.size()) {
            rows[n] = (String[]) invalidEntries.elementAt(n);
            ++n;
        }
        // Listeners are told to reload whether or not any rows were rejected.
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(new Object(), BuilderUpdateEvent.BUILDER_RELOADED_LAYOUTS, null));
        return rows;
    }

    /**
     * Writes each entry from index 1 on one line, as name, separator and description, the same
     * shape loadRegistry splits. I/O failures are silently ignored.
     */
    static void saveRegistry() {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(
                    new StringBuffer(String.valueOf(Constants.userHome))
                            .append(LayoutCustomizers.decodeString("")).toString());
            PrintWriter printWriter = new PrintWriter(
                    fileOutputStream);
            int n = 1;
            while (n < entries.size()) {
                ListItem listItem = (ListItem) entries.elementAt(n);
                printWriter.println(new StringBuffer(String.valueOf(listItem.name))
                        .append(LayoutCustomizers.decodeString(""))
                        .append(listItem.description).toString());
                ++n;
            }
            // Closing the PrintWriter flushes its buffered text before the underlying stream is
            // closed.
            printWriter.close();
            fileOutputStream.close();
        } catch (FileNotFoundException fileNotFoundException) {
        } catch (IOException iOException) {
        }
    }

    // XOR-decodes with a repeating five-value key
    private static String decodeString(String string) {
        // The character at position i uses the (i mod 5)-th key value. Once the counter reaches
        // five, the outer loop resets it and the key to the first value. For example, index 6 is
        // XORed with 91.
        char[] arrc = string.toCharArray();
        int n = arrc.length;
        int n2 = 0;
        while (true) {
            int n3 = 0;
            int n4 = 120;
            block8: while (true) {
                arrc[n2] = (char) (n4 ^ arrc[n2]);
                while (true) {
                    ++n3;
                    if (n == ++n2) {
                        return new String(arrc);
                    }
                    switch (n3) {
                    case 1:
                        n4 = 91;
                        continue block8;
                    case 2:
                        n4 = 87;
                        continue block8;
                    case 3:
                        n4 = 8;
                        continue block8;
                    case 4:
                        n4 = 85;
                        continue block8;
                    case 5:
                    }
                    break;
                }
                break;
            }
        }
    }
}
