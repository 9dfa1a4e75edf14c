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
    static Vector entries = new Vector();
    static Class fallbackClass;

    static Class classForName(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    static void customize(Component component, LayoutManager layoutManager) {
        if (!(component instanceof Container)) {
            ErrorReporter.showError(LayoutCustomizers.decodeString(""));
            return;
        }
        Container container = (Container) component;
        Customizer customizer = null;
        Class class_ = null;
        BeanInfo[] arrbeanInfo = LayoutCustomizers.findBeanInfos(layoutManager);
        if (arrbeanInfo != null) {
            class_ = arrbeanInfo[0].getBeanDescriptor().getCustomizerClass();
            if (class_ == null) {
                Builder.toolbox.showContainerPanel(container, layoutManager, arrbeanInfo);
                return;
            }
            try {
                customizer = (Customizer) class_.newInstance();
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

    static BeanInfo[] findBeanInfos(LayoutManager layoutManager) {
        String string;
        BeanInfo[] arrbeanInfo = null;
        boolean bl = false;
        String string2 = layoutManager.getClass().getName();
        int n = 0;
        while (!bl && n < entries.size()) {
            if (entries.elementAt(n) != null
                    && string2.equals(((ListItem) entries.elementAt(n)).name)) {
                bl = true;
            } else {
                ++n;
            }
        }
        if (bl) {
            string = ((ListItem) entries.elementAt(n)).description;
            if (!string.equals("")) {
                Class class_;
                try {
                    class_ = Class.forName(string);
                } catch (ClassNotFoundException classNotFoundException) {
                    ErrorReporter.printLine(new StringBuffer(LayoutCustomizers
                            .decodeString("")).append(string).append(LayoutCustomizers.decodeString("")).toString());
                    class_ = null;
                }
                if (class_ != null) {
                    arrbeanInfo = BeanInfoCollector.collectBeanInfos(
                            layoutManager.getClass(), class_,
                            Constants.showToolbar, fallbackClass != null ? fallbackClass
                                    : (fallbackClass = classForName(LayoutCustomizers.decodeString(""))));
                    if (arrbeanInfo != null) {
                        return arrbeanInfo;
                    }
                }
            }
        }
        return BeanInfoCollector.collectBeanInfos(layoutManager.getClass(),
                null, Constants.showToolbar, fallbackClass != null ? fallbackClass
                        : (fallbackClass = LayoutCustomizers.classForName(LayoutCustomizers.decodeString(""))));
    }

    static String[][] getEntries() {
        String[][] arrstring = new String[entries.size() - 1][2];
        int n = 1;
        while (n < entries.size()) {
            ListItem listItem = (ListItem) entries.elementAt(n);
            arrstring[n - 1][0] = listItem.name;
            arrstring[n - 1][1] = listItem.description;
            ++n;
        }
        return arrstring;
    }

    private static String registerLayout(String string,
            String string2) {
        Object object = null;
        Object object2 = null;
        boolean bl = false;
        try {
            if (!string2.equals("")) {
                object2 = Class.forName(string2)
                        .newInstance();
                bl = true;
            }
            if (object2 instanceof BuilderLayoutBeanInfo && bl) {
                BuilderLayoutBeanInfo builderLayoutBeanInfo2 = (BuilderLayoutBeanInfo) object2;
                object = builderLayoutBeanInfo2.newInstance();
                string = object.getClass().getName();
            } else {
                bl = false;
            }
            if (!bl) {
                try {
                    object = Class.forName(string).newInstance();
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
        if (object instanceof LayoutManager) {
            if (string2.equals("") || object2 instanceof BeanInfo) {
                entries.addElement(new ListItem(string, string2, null));
                if (!BuilderFrame.inverted) {
                    return null;
                }
            }
            return LayoutCustomizers.decodeString("");
        }
        return LayoutCustomizers.decodeString("");
    }

    static void loadRegistry() {
        // slot 0 holds an empty placeholder entry
        entries.addElement(new ListItem(null, null, null));
        try {
            LineNumberReader lineNumberReader = new LineNumberReader(
                    new FileReader(new StringBuffer(String
                            .valueOf(Constants.userHome))
                            .append(LayoutCustomizers.decodeString("")).toString()));
            String string = lineNumberReader.readLine();
            while (string != null) {
                String string2;
                String row;
                String description;
                String string3 = string;
                while (string3.length() > 0) {
                    row = string
                            .substring(0,
                                    string.indexOf(
                                            "")).trim();
                    description = string
                            .substring(
                                    string
                                            .indexOf(
                                                    "") + 1).trim();
                    string2 = LayoutCustomizers.registerLayout(row,
                            description);
                    string3 = string2;
                    if (string3 != null) {
                        string3 = new StringBuffer(LayoutCustomizers
                                .decodeString("")).append(string2)
                                .append(LayoutCustomizers.decodeString("")).append(row)
                                .append(LayoutCustomizers.decodeString("")).append(
                                        description).toString();
                        ErrorReporter.printLine(string3);
                    }
                    break;
                }
                string = lineNumberReader.readLine();
            }
            lineNumberReader.close();
        } catch (FileNotFoundException fileNotFoundException) {
        } catch (IOException iOException) {
        }
    }

    static String[][] filterEntries(
            String[][] arrstring) {
        Vector vector = new Vector();
        entries = new Vector();
        entries.addElement(new ListItem(null, null, null));
        int n = 0;
        while (n < arrstring.length) {
            String string = arrstring[n][0].trim();
            String string2 = arrstring[n][1].trim();
            String string3 = LayoutCustomizers.registerLayout(string, string2);
            if (string3 != null) {
                String[] arrstring2 = new String[3];
                arrstring2[0] = string;
                arrstring2[1] = string2;
                arrstring2[2] = string3;
                vector.addElement(arrstring2);
            }
            ++n;
        }
        arrstring = new String[vector.size()][3];
        n = 0;
        while (n < vector.size()) {
            arrstring[n] = (String[]) vector.elementAt(n);
            ++n;
        }
        BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(new Object(), BuilderUpdateEvent.BUILDER_RELOADED_LAYOUTS, null));
        return arrstring;
    }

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
            printWriter.close();
            fileOutputStream.close();
        } catch (FileNotFoundException fileNotFoundException) {
        } catch (IOException iOException) {
        }
    }

    // XOR-decodes with a repeating five-value key
    private static String decodeString(String string) {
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
