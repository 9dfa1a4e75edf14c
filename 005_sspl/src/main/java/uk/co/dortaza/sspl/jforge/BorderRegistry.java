/*
 * Keeps a registry that maps border class names to optional BeanInfo class names, stored as
 * ListItem name/description pairs in the static entries vector after a placeholder. Entries come
 * from a file under Constants.userHome (loadEntries) or from a table of rows (buildEntries), and
 * registerEntry checks each one. saveEntries writes them out under Constants.userHome.
 * applyCustomizer takes a component's border and gets its BeanInfos through findBeanInfos, which
 * prefers a registered BeanInfo class and falls back to plain introspection via BeanInfoCollector.
 * It then opens either the border's customizer or the toolbox's container panel.
 */
package uk.co.dortaza.sspl.jforge;

import java.beans.BeanInfo;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;

final class BorderRegistry
{
  /**
   * name is a border class name and description a BeanInfo class name, or an empty string for
   * none. Index 0 holds an all-null placeholder, so real entries start at index 1.
   */
  static java.util.Vector entries = new java.util.Vector();
  
  /**
   * Each instance appends another placeholder to the shared static vector.
   */
  BorderRegistry()
  {
    entries.addElement(new ListItem(null, null, null));
  } //BorderRegistry()
  
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } //classForName(String)
  
  static Class cachedClass;
  
  /**
   * For a TitledBorder, the border it wraps is edited; any other argument must be a JComponent,
   * whose own border is used. If the first BeanInfo's descriptor names no customizer class, the
   * toolbox shows its container panel with all the BeanInfos. Otherwise a new customizer instance
   * is shown for the border.
   */
  static void applyCustomizer(Object o)
  {
    java.beans.BeanInfo[] beanInfos = null;
    Class customizerClass = null;
    java.beans.Customizer customizer = null;
    javax.swing.border.Border border;
    if (o instanceof javax.swing.border.TitledBorder)
    {
      border = ((javax.swing.border.TitledBorder) o).getBorder();
      if (BuilderFrame.inverted)
        border = ((javax.swing.JComponent) o).getBorder();
    }
    else
      border = ((javax.swing.JComponent) o).getBorder();
    if (border != null && (beanInfos = findBeanInfos(border)) != null)
    {
      java.beans.BeanDescriptor beandescriptor = 
        beanInfos[0].getBeanDescriptor();
      if ((customizerClass = beandescriptor.getCustomizerClass()) == null)
      {
        Builder.toolbox.showContainerPanel(
          null, border, 
          beanInfos);
        return ;
      }
      try
      {
        customizer = (java.beans.Customizer) customizerClass.newInstance();
      }
      catch (IllegalAccessException illegalaccessexception)
      {
        ErrorReporter.showError(decode(""));
        return ;
      }
      catch (InstantiationException instantiationexception)
      {
        ErrorReporter.showError(decode(""));
        return ;
      }
      Builder.toolbox.showCustomizer(border, customizer);
    }
    else
      ErrorReporter.showError(decode(""));
  } //applyCustomizer(Object)
  
  /**
   * Collects BeanInfos with the matched entry's class when that entry has a non-empty description.
   * It falls back to plain introspection when there is no match, the description is empty, the
   * class is missing, or collection returns null.
   */
  static java.beans.BeanInfo[] findBeanInfos(javax.swing.border.Border border)
  {
    boolean inverted = BuilderFrame.inverted;
    java.beans.BeanInfo[] beanInfos = null;
    String className = null;
    int i = 0;
    boolean flag = inverted;
    boolean found = false;
    int hit;

    className = border.getClass().getName();
    
    // look for a registered entry for this border class
    while (true)
    {
      // With BuilderFrame.inverted false this is a linear scan. hit holds i while i < size, then
      // becomes 1 on a match, with i left at the matching entry, or 0 when the scan runs past the
      // end. The placeholder's null name never equals a class name, so it is skipped.
      if (flag)
      {
        if (entries.elementAt(i) == null
          || !className.equals(((ListItem) entries.elementAt(i)).name))
        {
          i++;
          flag = false;
          continue;
        }
        found = true;
        if (inverted)
        {
          i++;
          flag = false;
          continue;
        }
      }
      else if (!found)
      {
        hit = i;
        if (inverted)
          break;
        if (hit < entries.size())
        {
          flag = true;
          continue;
        }
      }
      hit = found ? 1 : 0;
      break;
    }
    if (hit != 0)
    {
      String beanInfoClassName = 
        ((ListItem) entries.elementAt(i)).description;
      if (!beanInfoClassName.equals(""))
      {
        try
        {
          Class beanInfoClass = Class.forName(beanInfoClassName);
          beanInfos = BeanInfoCollector.collectBeanInfos(border.getClass(), 
              beanInfoClass, 
              Constants.showToolbar, 
              (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode(""))));
          if (beanInfos != null)
            return beanInfos;
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
          ErrorReporter.printLine(decode("") + 
              beanInfoClassName + decode(""));
        }
      }
    }
    beanInfos = BeanInfoCollector.collectBeanInfos(border.getClass(), 
        null, 
        Constants.showToolbar, 
        (cachedClass != null) ? cachedClass : (cachedClass = classForName(decode(""))));
    return beanInfos;
  } //findBeanInfos(javax.swing.border.Border)
  
  /**
   * Returns one {border class name, BeanInfo class name} row per real entry, in registration
   * order. With only the placeholder present there are zero rows. The placeholder must exist,
   * since the table is sized as size minus one.
   */
  static String[][] getEntries()
  {
    boolean inverted = BuilderFrame.inverted;
    String[][] table = null;
    table = new String[entries.size() - 1][2];
    int i = 1;
    boolean flag = !inverted;
    
    while (true)
    {
      Object obj;
      if (flag)
      {
        if (i < entries.size())
        {
          flag = false;
          continue;
        }
        obj = table;
        if (!inverted)
          return (String[][]) obj;
      }
      else
        obj = entries.elementAt(i);
      ListItem listitem = 
        (ListItem) obj;
      table[i - 1][0] = listitem.name;
      table[i - 1][1] = listitem.description;
      i++;
      flag = true;
    }
  } //getEntries()
  
  /**
   * Returns null after appending the pair, or an error message with entries left unchanged. The
   * border class must yield a Border through Session.createBorder. A non-empty BeanInfo name must
   * name a class that can be instantiated and implements BeanInfo. Any exception while creating
   * either counts as failure.
   */
  private static String registerEntry(String borderClassName, String beanInfoClassName)
  {
    boolean inverted = BuilderFrame.inverted;
    Object beanInfo = null;
    javax.swing.border.Border border;
    try
    {
      border = Session.createBorder(Class.forName(borderClassName));
      if (!beanInfoClassName.equals(""))
        beanInfo = (Class.forName(beanInfoClassName)).newInstance();
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      return decode("");
    }
    catch (InstantiationException instantiationexception)
    {
      return decode("");
    }
    catch (IllegalAccessException illegalaccessexception)
    {
      return decode("");
    }
    catch (Exception exception)
    {
      return decode("");
    }
    // Also false when createBorder returned null.
    if (border instanceof javax.swing.border.Border)
    {
      if (beanInfoClassName.equals("") || beanInfo instanceof BeanInfo)
      {
        entries.addElement(new ListItem(borderClassName, beanInfoClassName, null));
        if (!inverted)
          return null;
      }
      return decode("");
    }
    else
      return decode("");
  } //registerEntry(String, String)
  
  /**
   * Appends a placeholder and then one entry per valid non-empty line, without clearing the vector
   * first. A missing file leaves just that placeholder, and a read error stops loading with the
   * entries read so far.
   */
  static void loadEntries()
  {
    boolean inverted = BuilderFrame.inverted;
    java.io.LineNumberReader lnr;
    String line = null;
    entries.addElement(new ListItem(null, null, null));
    try
    {
      lnr = new java.io.LineNumberReader(
        new java.io.FileReader(Constants.userHome + 
          decode("")));
    }
    catch (java.io.FileNotFoundException filenotfoundexception)
    {return;}
    catch (java.io.IOException ioexception)
    {return;}
    do // outerloop
    {
      try
      {
        while ((line = lnr.readLine()) != null)
        {
          String s1 = line;
          do
          {
            if ((s1.length()) <= 0)
              break;
            String borderLine = line;
            // Text before the separator is the border class name and text after it is the BeanInfo
            // class name, both trimmed.
            String border = borderLine.substring(0, 
              borderLine.indexOf("")).trim();
            String customizerLine = line;
            String customizer = customizerLine.substring(customizerLine.indexOf(
              "") + 1).trim();
            // A rejected line is reported with its reason and both names, and loading goes on with
            // the next line.
            s1 = registerEntry(border, customizer);
            if (!inverted)
            {
              if (s1 == null)
                break;
              s1 = decode("") + s1 + 
                decode("") + border + 
                decode("") + customizer;
              if (inverted)
                continue;
              ErrorReporter.printLine(s1);
            }
          }
          while (inverted);
        }
        lnr.close();
      }
      catch (java.io.IOException ioexception)
      {return;}
    }
    while (inverted);
  } //loadEntries()
  
  /**
   * Replaces the registry with the given {border, BeanInfo} rows and returns the rejected ones as
   * {border, BeanInfo, error} rows. For example, three rows where the second fails give
   * placeholder plus two entries and a one-row result. BUILDER_RELOADED_BORDERS fires only after
   * every row has been processed.
   */
  static String[][] buildEntries(String[][] rows)
  {
    boolean inverted = BuilderFrame.inverted;
    String[] Fields;
    java.util.Vector invalidEntries = new java.util.Vector();
    entries = new java.util.Vector();
    entries.addElement(new ListItem(null, null, null));
    int i = 0;
    boolean flag = !inverted;
    while (true)
    {
      String[][] as1;
      if (flag)
      {
        if (i < rows.length)
        {
          flag = false;
          continue;
        }
        as1 = new String[invalidEntries.size()][3];
        if (!inverted)
        {
          for (int i2 = 0; i2 < invalidEntries.size(); i2++)
            as1[i2] = ((String[]) invalidEntries.elementAt(i2));
          BuilderMulticaster.fireUpdateEvent(new BuilderUpdateEvent(
            new Object(), BuilderUpdateEvent.BUILDER_RELOADED_BORDERS, 
              null));
          return as1;
        }
      }
      else
        as1 = rows;
      String border = as1[i][0].trim();
      String customizer = rows[i][1].trim();
      String error = registerEntry(border, customizer);
      if (error != null)
      {
        Fields = new String[3];
        Fields[0] = border;
        Fields[1] = customizer;
        Fields[2] = error;
        invalidEntries.addElement(Fields);
      }
      i++;
      flag = true;
    }
  } //buildEntries(String[][])
  
  /**
   * Writes one name-separator-description line per real entry and replaces any earlier file
   * content. File and I/O errors are ignored, so a failed save gives no message.
   */
  static void saveEntries()
  {
    boolean inverted = BuilderFrame.inverted;
    try
    {
      java.io.FileOutputStream fos = new java.io.FileOutputStream(
        Constants.userHome + decode(""));
      java.io.PrintWriter pw = new java.io.PrintWriter(fos);
      int i = 1;
      boolean flag = !inverted;
      while (true)
      {
        Object obj;
        if (flag)
        {
          if (i < entries.size())
          {
            flag = false;
            continue;
          }
          pw.close();
          obj = fos;
          if (!inverted)
          {
            ((java.io.FileOutputStream) obj).close();
            return;
          }
        }
        else
          obj = entries.elementAt(i);
        ListItem listitem = 
          (ListItem) obj;
        pw.println(listitem.name + decode("") + 
          listitem.description);
        i++;
        flag = true;
      }
    }
    catch (java.io.FileNotFoundException filenotfoundexception) 
      {}
    catch (java.io.IOException ioexception) {}
  } //saveEntries()
  
  // reverses the XOR scrambling of the string literals
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 117;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 105;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    }
    while (i != length);
    return new String(chars);
  } //decode(String)
  
}
