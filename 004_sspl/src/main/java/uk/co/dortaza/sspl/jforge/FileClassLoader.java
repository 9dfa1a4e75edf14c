package uk.co.dortaza.sspl.jforge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * used to load component classes from files at design time.
 */

class FileClassLoader extends ClassLoader
{
    FileClassLoader()
    {
	initialized = false;
    }

    /**
     * Loads the class <code>name</code>, reading its bytes from a file
     * named after the path prefix and the class name, or falling back to
     * the system classes if no such file has content.
     */

    public synchronized Class loadClass(String name, boolean resolve)
	throws ClassNotFoundException
    {
	Class loadedClass;
	String prefixedName = pathPrefix + name;

	/*
	 * On every call after the first, try the classes already known
	 * through Class.forName() before reading from file; on the first
	 * call, skip this step.
	 */

	if (initialized) {
	    try {
		return Class.forName(name);
	    } catch (ClassNotFoundException cnf) {
	    }
	} else { // first time passing through here
	    initialized = true;
	}

	byte b[] = readClassBytes(prefixedName);

	if (b != null) {
	    try {
		loadedClass = defineClass(name, b, 0, b.length);
	    } catch (ClassFormatError cfe) {
		loadedClass = defineClass(null, b, 0, b.length);
	    }
	    if (resolve && loadedClass != null) {
		resolveClass(loadedClass);
	    }
	} else {
	    loadedClass = findSystemClass(name);
	}

	if (loadedClass == null) {
	    throw new ClassNotFoundException(name);
	}
	return loadedClass;
    }

    /*
     * Loads the entire file into a byte array.
     */

    private byte[] readClassBytes(String fName)
	throws ClassNotFoundException
    {
	byte[] result = null;
	File f = new File(fName + decode(""));
	try {
	    long fileLength = f.length();
	    if (fileLength > 0) {
		result = new byte[(int) fileLength];
		FileInputStream fi = new FileInputStream(f);
		fi.read(result);
		fi.close();
	    }
	} catch (IOException e) {
	    throw new ClassNotFoundException(fName);
	}
	return result;
    }

    /*
     * Sets the path prefix to p and the initialized flag to s.
     */

    void configure(String p, boolean s)
    {
	pathPrefix = p;
	initialized = s;
    }

    /* 
     * prefix prepended to class file names
     */

 
    private String pathPrefix = "";

    /*
     *  once set, loadClass() tries Class.forName() before reading a file.
     */

    private boolean initialized;
    
    /*
     * Reverses the rotating XOR applied to hidden strings.
     */
    private static String decode(String key)
    {
	char[] b = key.toCharArray();
	int bsize = b.length;
	int r = 0;

	do {
	    int k;
	    switch (r % 5) {
	    case 0: k = 0x3a; break;
	    case 1: k = 0x65; break;
	    case 2: k = 0x57; break;
	    case 3: k = 0x66; break;
	    default: k = 0x59; break;
	    }
	    b[r] = (char) (b[r] ^ k);
	    r++;
	} while (bsize != r);
	return new String(b);
    }
}
