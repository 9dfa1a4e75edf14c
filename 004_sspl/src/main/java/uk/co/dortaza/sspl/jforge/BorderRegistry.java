package uk.co.dortaza.sspl.jforge;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import java.beans.BeanInfo;
import java.beans.Customizer;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/** 
 *  A static class used to maintain a global registry of border classes,
 *  each kept as a BorderEntry.
 */

final class BorderRegistry
{
    BorderRegistry()
    {
	entries.addElement(new BorderEntry(null, null, null));
    }

    /** adds the border classes listed in the border file of the install directory. */ 

    static void loadEntries()
    {
	String classLine = null, borderClassName, customizerClassName;
	Object bean = null;

	entries.addElement(new BorderEntry(null, null, null));
	LineNumberReader reader;

	try
	{
	    reader = new LineNumberReader(new FileReader(
		Settings.installDir + decode("")));
	} 

	/* no border file: keep the entries as they are */
	catch (FileNotFoundException ignore) { 
	    return;
	} 
	catch (IOException impossible) { return; }

	try
	{
	    while ((classLine = reader.readLine()) != null)
	    {
		if (classLine.length() > 0) 
		{
		    borderClassName = classLine.substring(0,
			classLine.indexOf(""));
		    customizerClassName = classLine.substring(
			classLine.indexOf("") + 1);

		    Border border;

		    try
		    {
			border = SwingFactory.createBorder(Class.forName(borderClassName));

			if (!customizerClassName.equals(""))
			{
			    bean = Class.forName(customizerClassName).newInstance();
			}
		    }
		    catch (ClassNotFoundException excp)
		    {
			BuilderUtils.printMessage(decode(""));
			continue;
		    }
		    catch (InstantiationException excp)
		    {
			BuilderUtils.printMessage(decode(""));
			continue;
		    }
		    catch (IllegalAccessException excp)
		    {
			BuilderUtils.printMessage(decode(""));
			continue;
		    }
		    catch (Exception excp)
		    {
			BuilderUtils.printMessage(decode(""));
			continue;
		    }

		    if (border instanceof Border)
		    {
			if (!customizerClassName.equals("") && !(bean instanceof BeanInfo))
			{
			    BuilderUtils.printMessage(decode("") + customizerClassName);
			    continue;
			}
			else
			{
			    entries.addElement(new BorderEntry(borderClassName, customizerClassName, null));
			}
		    }
		    else
		    {
			BuilderUtils.printMessage(decode("") + borderClassName);
		    }
		}
	    }

	    reader.close();
	}
	catch (IOException impossible) { return; }
    }

    /**
     * Returns the BeanInfo instances for the given border, using the bean
     * info class registered for it if there is one.
     */

    static BeanInfo[] getBeanInfos(Border border)
    {
	String borderClassName = border.getClass().getName();
	boolean isFound = false;
	int i;

	for (i = 0; !isFound && (i < entries.size()); i++)
	{
	    if (entries.elementAt(i) != null)
	    {   
		if (borderClassName.equals(((BorderEntry)
		    (entries.elementAt(i))).borderClassName))
		{
		    isFound = true;
		}
	    }
	}

	if (isFound)
	{
	    String customizerClassName =
		((BorderEntry)entries.elementAt(i - 1)).customizerClassName;

	    if (!customizerClassName.equals(""))    
	    {
		try
		{
		    Class customizerClass = Class.forName(customizerClassName);

		    BeanInfo infos [] = BeanInfoLoader.getBeanInfos(
			border.getClass(), customizerClass,
			Settings.strict, beanInfoClass != null ? beanInfoClass :
			    (beanInfoClass = loadClassOrFail(decode("")))
		    );

		    if (infos != null)
		    {   
			return infos;     
		    }
		}
		catch (ClassNotFoundException cnfe)
		{
		    BuilderUtils.printMessage(decode("") + customizerClassName
			+ decode(""));
		}
	    }
	}

	/*  fall back to a lookup without a registered bean info class */

	return BeanInfoLoader.getBeanInfos(border.getClass(),
	    null, Settings.strict, beanInfoClass != null ? beanInfoClass :
		(beanInfoClass = loadClassOrFail(decode("")))
	);
    }

    static void customizeBorder(Object customizeObj)
    {
	BeanInfo infos[] = null;
	Customizer borderCustomizer = null;
	Class borderCustomizerClass = null;
	Border border;


	// Take the border out of a titled border, or else out of the
	// component.

	if (customizeObj instanceof TitledBorder)
	{
	    border = ((TitledBorder) customizeObj).getBorder();
	}
	else
	{
	    border = ((JComponent) customizeObj).getBorder();
	}

	if (border != null) infos = getBeanInfos(border);

	if (infos != null)
	{
	    borderCustomizerClass = 
		infos[0].getBeanDescriptor().getCustomizerClass();

	    // No explicit customizer was given;  show the BeanInfo properties embedded

	    if (borderCustomizerClass == null)
	    {
		Builder.componentInfo.showEmbedded(null, border, infos);
		return;
	    }

	    try
	    {
		borderCustomizer = (Customizer) borderCustomizerClass.newInstance();
	    }
	    catch (IllegalAccessException iae)
	    {
		BuilderUtils.showError(decode(""));
		return;
	    }
	    catch (InstantiationException ie)
	    {
		BuilderUtils.showError(decode(""));
		return;
	    }

	    Builder.componentInfo.showCustomizerPanel(border,
		borderCustomizer);
	}
	else
	{
	    BuilderUtils.showError(decode(""));
	}
    }

    static Class loadClassOrFail(String name)
    {
	try
	{
	    return Class.forName(name);
	}
	catch(ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /* cached class passed to the bean info lookup */

    static private Class beanInfoClass;
    static Vector entries = new Vector();  /** holds objects of type BorderEntry */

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
	    case 0: k = 0x10; break;
	    case 1: k = 0x65; break;
	    case 2: k = 0x30; break;
	    case 3: k = 0x51; break;
	    default: k = 0x0a; break;
	    }
	    b[r] = (char) (b[r] ^ k);
	    r++;
	} while (bsize != r);
	return new String(b);
    }
}
