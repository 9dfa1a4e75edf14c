/*
 * Holds one code-generation filter entry: a class name, a method name, a context code (MANAGED,
 * UNMANAGED or ALWAYS) and a list of layout-exception strings. Both constructors and setContext
 * reject any context outside 1..3 with IllegalArgumentException, so the code stays in that range.
 * toString joins the class name, the context text, the method name and any exceptions into a
 * single line.
 */
package uk.co.dortaza.sspl.jforge;

import java.util.Vector;

public class FilterContext
{
	public static final int MANAGED = 1;
	public static final int UNMANAGED = 2;
	public static final int ALWAYS = 3;
	private int context;
	private String className;
	private String methodName;
	private Vector layoutExceptions;
	/**
	 * The public constructor always starts with a new, empty exception list.
	 */
	public FilterContext(int context, String className, String methodName) throws IllegalArgumentException
	{
		if (context < MANAGED || context > ALWAYS)
			throw new IllegalArgumentException();
		this.context = context;
		this.className = className;
		this.methodName = methodName;
		layoutExceptions = new Vector();
	}

	/**
	 * This package-level constructor keeps a reference to the caller's Vector rather than a copy,
	 * and it accepts null. In that case addLayoutException creates a list on its first call.
	 */
	FilterContext(int context, String className, String methodName, Vector layoutExceptions) throws IllegalArgumentException
	{
		if (context < MANAGED || context > ALWAYS)
			throw new IllegalArgumentException();
		this.context = context;
		this.className = className;
		this.methodName = methodName;
		this.layoutExceptions = layoutExceptions;
	}

	public void addLayoutException(String exception)
	{
		if (layoutExceptions == null)
			layoutExceptions = new Vector();
		layoutExceptions.addElement(exception);
	}
	public String getClassName()
	{
		return className;
	}

	public int getContext()
	{
		return context;
	}
	/**
	 * Chooses one of three texts by context code; ALWAYS, and any code other than MANAGED or
	 * UNMANAGED, gets the last one.
	 */
	public String getContextText()
	{
		if (context == MANAGED)
			return decodeString("");
		if (context == UNMANAGED)
			return decodeString("");
		return decodeString("");
	}

	/**
	 * Returns null when there is no list, and otherwise a new array filled in list order, so
	 * changing the array does not affect the stored list. It also returns null while
	 * BuilderFrame.inverted is true.
	 */
	public String[] getLayoutExceptions()
	{
		boolean _b = BuilderFrame.inverted;
		if (layoutExceptions == null)
			return null;
		String exceptions[] = new String[layoutExceptions.size()];
		for(int i = 0; !_b ? i < layoutExceptions.size(): false; i++)
		{
			if(!_b)
				exceptions[i] = (String)layoutExceptions.elementAt(i);
		}
		return (!_b ? exceptions : (String[]) null);
	}

	public String getMethodName()
	{
		return methodName;
	}

	/**
	 * The list must already exist here, because unlike addLayoutException this does not create
	 * one; only the first equal element is removed.
	 */
	public void removeLayoutException(String exception)
	{
		layoutExceptions.remove(exception);
	}

	public void setContext(int context) throws IllegalArgumentException
	{
		if (context < MANAGED || context > ALWAYS)
			throw new IllegalArgumentException();
		else
			this.context = context;
	}
	/**
	 * Builds the class name, a separator, the context-specific text and the method name. If there
	 * are no exceptions, or the first one is the empty string, that text is returned as is.
	 */
	public String toString()
	{
		boolean _b = BuilderFrame.inverted;
		String classText = new StringBuffer(String.valueOf(className)).append(decodeString("")).toString();
		if (context == MANAGED)
			classText = new StringBuffer(String.valueOf(classText)).append(decodeString("")).toString();
		else if (context == UNMANAGED)
			classText = new StringBuffer(String.valueOf(classText)).append(decodeString("")).toString();
		else
			classText = new StringBuffer(String.valueOf(classText)).append(decodeString("")).toString();
		classText = new StringBuffer(String.valueOf(classText)).append(methodName).toString();
		String exceptions[] = getLayoutExceptions();
		if (!_b)
			if (exceptions == null || exceptions.length == 0 || exceptions[0].equals(""))
				return classText;
		// When there are exceptions, a separator goes before the first one and another between
		// each pair but none after the last. For example, {"A", "B"} appends the separator, then
		// A, then the separator, then B.
		classText = new StringBuffer(String.valueOf(classText)).append(decodeString("")).toString();
		for(int i = 0; !_b ? i < exceptions.length : false; i++)
		{
			if(!_b)
				classText = new StringBuffer(String.valueOf(classText)).append(exceptions[i]).toString();
			if(!_b)
				if(i < exceptions.length - 1)
					 classText = new StringBuffer(String.valueOf(classText)).append(decodeString("")).toString();
		}
		return (!_b ? classText : "");
	}

	// XORs each character with a key that repeats every five characters
	private static String decodeString(String theString)
	{
	    char aCharArray[] = theString.toCharArray();
	    int length = aCharArray.length;
	    int i = 0;
	    do
	    {
	        int key;
	        switch (i % 5)
	        {
	        case 0:
	            key = 0x4b;
	            break;
	        case 1:
	            key = 0x3f;
	            break;
	        case 2:
	            key = 0x12;
	            break;
	        case 3:
	            key = 0x4b;
	            break;
	        default:
	            key = 0x51;
	            break;
	        }
	        aCharArray[i] = (char)(key ^ aCharArray[i]);
	        i++;
	    }
	    while (i != length);
	    return new String(aCharArray);
	}
}
