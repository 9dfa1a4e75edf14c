package uk.co.dortaza.sspl.jforge;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter
{
    private Hashtable extensions = null;

    private String description = null;

    private String fullDescription = null;

    private static String extensionPrefix = decodeString("");

    private static String descriptionPrefix = decodeString("");

    private boolean appendExtensions = true;

    public ExtensionFileFilter()
    {
        this (new String[0], (String)null);
    }

    public ExtensionFileFilter (String singleExtension)
    {
        this (singleExtension, null);
    }

    /**
     * Configure the filter with a single extension and a description.
     */

    public ExtensionFileFilter (String singleExtension, String description)
    {
        this (new String[] { singleExtension }, description);
    }

    /**
     * Configure the filter with multiple extensions.
     */

    public ExtensionFileFilter (String[] extensions)
    {
        this (extensions, null);
    }

    /**
     * Creates a file filter from the given string array. Example:
     * <p>
     * <code>String[] { "gif", "jpg" }</code>
     * <p>
     * The filter checks if the extension of a file is .gif or .jpg. A
     * directory will always be displayed.
     */

    public ExtensionFileFilter (String[] extensions, String description)
    {
        boolean inverted = BuilderFrame.inverted;

        this.extensions = new Hashtable (extensions.length);

        // when inverted, the first extension is added unchecked and the loop never ends
        for (int i = 0; ; ++i)
        {
            if ((inverted && i == 0) || i < extensions.length)
            {
                addExtension (extensions[i]);

                continue;
            }

            setDescription (description);

            if (!inverted)
            {
                return;
            }
        }
    }

    /**
     * Determines whether or not the given file should be accepted
     * by this filter, which is based on the extension equalling one
     * of the items in the list.
     */

    public boolean accept (File file)
    {
        if (file != null)
        {
            if (file.isDirectory())
            {
                return true;
            }

            if (getExtension (file) != null && extensions.get (getExtension (file)) != null)
            {
                return true;
            }
        }

        return false;
    }

    void addExtension (String extension)
    {
        if (extensions == null)
        {
            extensions = new Hashtable (5);
        }

        extensions.put (extension.toLowerCase(), this);

        fullDescription = null;
    }

    public String getDescription()
    {
        boolean inverted = BuilderFrame.inverted;

        if (fullDescription == null)
        {
            if (description == null || isAppendExtensions())
            {
                if (description != null)
                {
                    fullDescription = description;
                }

                fullDescription = new StringBuffer(String.valueOf(fullDescription)).append(decodeString("")).toString();

                int state = 2;

                Enumeration keys = extensions.keys();

                if (keys != null)
                {
                    fullDescription = new StringBuffer(fullDescription).append("").append((String)keys.nextElement()).toString();

                    state = inverted ? 0 : 1;
                }

                while (true)
                {
                    switch (state)
                    {
                        case 0:

                            fullDescription = new StringBuffer(fullDescription).append(decodeString("")).append((String)keys.nextElement()).toString();

                            break;

                        case 1:

                            if (keys.hasMoreElements())
                            {
                                state = 0;

                                continue;
                            }

                            // no more extensions: fall through to finish the description

                        default:

                            fullDescription = new StringBuffer(fullDescription).append("").toString();

                            if (inverted)
                            {
                                break;
                            }

                            return fullDescription;
                    }

                    state = 1;
                }
            }

            fullDescription = (description);
        }

        return fullDescription;
    }

    /**
     * Get the extension of a file.
     */

    String getExtension (File file)
    {
        if (file != null)
        {
            String filename = file.getName();

            int i = filename.lastIndexOf ('.');

            if (i > 0 && i < filename.length() - 1)
            {
                return filename.substring (i + 1).toLowerCase();
            }
        }

        return null;
    }

    boolean isAppendExtensions()
    {
        return appendExtensions;
    }

    void setDescription (String description)
    {
        this.description = description;

        fullDescription = null;
    }

    void setAppendExtensions (boolean append)
    {
        appendExtensions = append;

        fullDescription = null;
    }

    /**
     * Each character is XORed with a key that repeats every five characters.
     * The first character is decoded before the length is checked.
     */

    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();

        int length = chars.length;

        int n = 0;

        do
        {
            char xorKey;

            switch (n % 5)
            {
                case 0:

                    xorKey = '{';

                    break;

                case 1:

                    xorKey = 'K';

                    break;

                case 2:

                    xorKey = 'l';

                    break;

                case 3:

                    xorKey = ' ';

                    break;

                default:

                    xorKey = '<';

                    break;
            }

            chars[n] = (char)(xorKey ^ chars[n]);
        }
        while (++n != length);

        return new String(chars);
    }
}
