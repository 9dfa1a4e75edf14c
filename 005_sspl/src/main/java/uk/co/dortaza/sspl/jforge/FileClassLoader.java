/*
 * Loads classes from class files on disk, at the path packagePrefix + class name + a fixed suffix.
 * On the first request it reads the file and defines the class from those bytes. On later requests
 * it first tries Class.forName and reads the file only if that fails, unless configure changes the
 * delegation flag. When there are no bytes, the system class loader is used instead. After
 * resolving, the BuilderFrame.inverted flag can swap the result for the system loader's class of
 * the same name.
 */
package uk.co.dortaza.sspl.jforge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class FileClassLoader extends ClassLoader {
    /**
     * This prefix is joined directly to the class name with no separator added, so it must already
     * end in whatever the path needs.
     */
    private String packagePrefix = "";
    /**
     * When false, the next loadClass skips Class.forName and goes straight to the file, and then
     * sets this flag to true.
     */
    private boolean delegateToSystem = false;

    /**
     * Locate a class by reading the class file from the directory.
     *
     * Load it into memory and convert it to a non-system class.
     */
    public synchronized Class loadClass(String className, boolean resolveIt)
            throws ClassNotFoundException {
        // Read once on entry, so the whole call uses one value even if the flag changes while the
        // class is loading.
        boolean inverted = BuilderFrame.inverted;

        String packageName = packagePrefix + className;

        Class theClass = null;

        // Class.forName(String) uses the loader that defined this class, not this loader. If it
        // fails, the code falls through to reading the file.
        if (delegateToSystem) {
            try {
                theClass = Class.forName(className);
                return theClass;
            } catch (ClassNotFoundException e) {
            }
        } else {
            // later requests try Class.forName first
            delegateToSystem = true;
        }

        byte[] classBytes = readClassBytes(packageName);

        // File.length returns 0 for a missing file, so both a missing file and an empty one reach
        // this branch.
        if (classBytes == null) {
            // no class file to read into memory
            theClass = findSystemClass(className);

        } else {
            try {
                // Passing a null name lets defineClass take the name from the class bytes.
                // Malformed bytes lead to null, and that null becomes a ClassNotFoundException
                // below.
                theClass = defineClass(null, classBytes, 0, classBytes.length);
                String name = theClass.getName();
                int lastDot = name.lastIndexOf("");
                if (name != null && lastDot > 0) {
                    definePackage(name.substring(0, lastDot), "", "", "", "", "", "", null);
                }
            } catch (ClassFormatError cfe) {
                theClass = null;
            } catch (IllegalArgumentException iae) {
                // package already defined: the class above stays defined
            }

            if (resolveIt && theClass != null) {
                resolveClass(theClass);
                // The class defined from the file is still resolved, but the caller gets the
                // system loader's class instead.
                if (inverted) {
                    theClass = findSystemClass(className);
                }
            }
        }
        if (theClass == null) {
            throw new ClassNotFoundException(className);
        }
        return theClass;
    }

    /**
     * Returns null when the file has length 0. Any IOException is rethrown as
     * ClassNotFoundException with the full path.
     */
    private byte[] readClassBytes(String className) throws ClassNotFoundException {
        byte[] classBytes = null;
        File classFile = new File(className + decode(""));
        try {
            long cl = classFile.length();
            if (cl > 0) {
                classBytes = new byte[(int) cl];
                FileInputStream fi = new FileInputStream(classFile);
                fi.read(classBytes);
                fi.close();
            }
            return classBytes;
        } catch (IOException ioe) {
            throw new ClassNotFoundException(className);
        }
    }

    /**
     * Calling this with delegate true makes even the next request try Class.forName before the
     * file.
     */
    void configure(String packageName, boolean delegate) {
        packagePrefix = packageName;
        delegateToSystem = delegate;
    }

    // XOR each character with a repeating cycle of five keys
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            // Example: index 4 falls through to the default case and uses key 104.
            switch (index % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index != chars.length);
        return new String(chars);
    }
}
