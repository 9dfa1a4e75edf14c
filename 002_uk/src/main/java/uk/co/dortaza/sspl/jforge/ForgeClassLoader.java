/*
 * Loads classes by reading files at the path prefix plus the class name plus a suffix, then
 * defining them from the raw bytes. It falls back to the system loader when a file yields no data.
 * Once the loaded flag is set, each later request first tries Class.forName and reads files only
 * if that fails. configure sets the prefix and the flag.
 */
package uk.co.dortaza.sspl.jforge;

class ForgeClassLoader extends ClassLoader {
	private String pathPrefix = "";
	private boolean loaded;

	ForgeClassLoader() {
		loaded = false;
	}

	public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		String b = pathPrefix + name;

		if(loaded) {
			try {
				return Class.forName(name);
			} catch(ClassNotFoundException e) {
			}
		} else {
			loaded = true;
		}

		Class c;

		byte[] b2 = readClassBytes(b);

		if(b2 != null) {
			try {
				c = defineClass(name, b2, 0, b2.length);
			} catch(ClassFormatError e) {
				// If defining under the requested name raises ClassFormatError, the class is
				// defined again with a null name, so the name inside the bytes is used.
				c = defineClass(null, b2, 0, b2.length);
			}

			if(resolve && (c != null)) {
				resolveClass(c);
			}
		} else {
			c = findSystemClass(name);
		}

		if(c == null) {
			throw new ClassNotFoundException(name);
		}

		return c;
	}

	private byte[] readClassBytes(String name) throws ClassNotFoundException {
		java.io.File file = new java.io.File(name + decode(""));
		java.io.FileInputStream stream;
		byte[] data = null;

		try {
			long len = file.length();
			// A missing or empty file reports length 0 and leaves data null, which sends loadClass
			// to findSystemClass.
			if(len > 0) {
				data = new byte[((int)len)];
				stream = new java.io.FileInputStream(file);
				stream.read(data);
				stream.close();
			}
		} catch(java.io.IOException e) {
			throw new ClassNotFoundException(name);
		}
		return data;
	}

	/**
	 * Passing true for loaded makes the next request try Class.forName before reading any file.
	 */
	void configure(String absPath, boolean loaded) {
		pathPrefix = absPath;
		this.loaded = loaded;
	}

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
