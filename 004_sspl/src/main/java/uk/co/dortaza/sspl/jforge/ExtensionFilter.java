package uk.co.dortaza.sspl.jforge;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filter that accepts directories and file names ending with a
 * given suffix.
 */

class ExtensionFilter implements FilenameFilter
{
    public ExtensionFilter(String suffixName)
    {
	suffix = suffixName;
    }

    public boolean accept(File dir, String name)
    {
	if (name.endsWith(suffix))
	{
	    return true;
	}
	else
	{
	    return new File(dir, name).isDirectory();
	}
    }

    private String suffix;
}
