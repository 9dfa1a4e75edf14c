/*
 * Describes GridBagLayout to a GUI builder. It installs the layout on a container, compares two
 * layouts by their computed grid, and generates Java source that rebuilds the layout and each
 * component's constraints. The generated code has three set-up lines, then three lines per
 * component: add it, fill a shared GridBagConstraints through a createConstraint helper, and
 * register those constraints. The helper method is handed to BuilderAPI only when the
 * "GRIDBAGLAYOUT" marker is still unset, and setting the marker stops repeats. getBeanDescriptor
 * caches the layout and customizer classes in static fields.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import pub.java.gui.builders.BuilderLayoutBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class GridBagLayoutBeanInfo extends SimpleBeanInfo
  implements BuilderLayoutBeanInfo
{
  public void addLayout(Container container)
  {
    container.setLayout(new GridBagLayout());
  }

  /**
   * Converts ClassNotFoundException to NoClassDefFoundError, so the lookups in getBeanDescriptor
   * need no try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Two layouts match when they are the same instance, or when their origin, row and column sizes
   * and weights are equal. Anything that is not a GridBagLayout on both sides gives false.
   */
  public boolean compare(LayoutManager layout1, LayoutManager layout2)
  {
    if (layout1 instanceof GridBagLayout && layout2 instanceof GridBagLayout)
    {
      GridBagLayout lay1 = (GridBagLayout) layout1;
      GridBagLayout lay2 = (GridBagLayout) layout2;

      if (lay1 == lay2)
        return true;
      else
      {
        // These values come from the layout's last layout pass, so the comparison reflects the
        // grids as last laid out rather than the stored constraints.
        Point p1 = lay1.getLayoutOrigin();
        Point p2 = lay2.getLayoutOrigin();

        if (p1.x != p2.x || p1.y != p2.y)
          return false;

        int dims1[][] = lay1.getLayoutDimensions();
        int dims2[][] = lay2.getLayoutDimensions();

        // Row counts are compared before the loop, which then indexes dims2 only with indices
        // valid for dims1.
        if (dims1.length != dims2.length)
          return false;
        else
        {
          for (int i=0; i<dims1.length; i++)
          {
            if (dims1[i].length != dims2[i].length)
              return false;

            for (int j=0; j<dims1[i].length; j++)
            {
              if (dims1[i][j] != dims2[i][j])
                return false;
            }
          }
        }

        double w1[][] = lay1.getLayoutWeights();
        double w2[][] = lay2.getLayoutWeights();

        if (w1.length != w2.length)
          return false;
        else
        {
          for (int i=0; i<w1.length; i++)
          {
            if (w1[i].length != w2[i].length)
              return false;

            for (int j=0; j<w1[i].length; j++)
            {
              // Weights are compared with exact double equality, so any difference at all counts
              // as a mismatch.
              if (w1[i][j] != w2[i][j])
                return false;
            }
          }
        }

        return true;
      }
    }
    else
      return false;
}


  /**
   * The generated helper takes insets as top, right, bottom, left and passes them to Insets as
   * top, left, bottom, right. This matches the argument order used at the call below: ins.top,
   * ins.right, ins.bottom, ins.left.
   */
  private void createConstraintMethod()
  {
    String meth[] = new String[]
    {
      "",
      "private void createConstraint(GridBagConstraints gbc,",
      "                              int gx, int gy, int gw, int gh,",
      "                              double wx, double wy, int px, int py,",
      "                              int it, int ir, int ib, int il,",
      "                              int fill, int anchor)",
      "{",
      "  gbc.gridx = gx;",
      "  gbc.gridy = gy;",
      "  gbc.gridwidth = gw;",
      "  gbc.gridheight = gh;",
      "  gbc.weightx = wx;",
      "  gbc.weighty = wy;",
      "  gbc.ipadx = px;",
      "  gbc.ipady = py;",
      "  gbc.insets = new Insets(it, il, ib, ir);",
      "  gbc.fill = fill;",
      "  gbc.anchor = anchor;",
      "}",
      "",
    };

    BuilderAPI.addAdditionalJavaSource(meth);
  }


  public String getJavaConstructorString(LayoutManager layout)
  {
    // The constructor is written by getJavaInitializationStrings as its first line, so none is
    // given here.
    return null;
  }

  public String[] getJavaInitializationStrings(Container container)
  {
    GridBagLayout gbLayout = (GridBagLayout) container.getLayout();
    Component comps[] = container.getComponents();
    // Three set-up lines plus three per component; for example, two components give 9 entries,
    // with the components filling indices 3 to 8.
    String code[] = new String[comps.length*3+3];

    int i;

    String cName = container.getName();
    // Names come from the container's name, so a container named panel1 yields panel1Layout and
    // panel1GBC.
    String lName = cName + "Layout";
    String gbcName = cName + "GBC";

    code[0] = "GridBagLayout " + lName + " = new GridBagLayout();";
    code[1] = cName + ".setLayout(" + lName + ");";
    code[2] = "GridBagConstraints " + gbcName + " = new GridBagConstraints();";

    // The marker makes only the first GridBagLayout container in a generation run add the shared
    // helper method.
    if (BuilderAPI.getCodeGenMarker("GRIDBAGLAYOUT") == null)
    {
      BuilderAPI.setCodeGenMarker("GRIDBAGLAYOUT", "GRIDBAGLAYOUT");
      createConstraintMethod();
    }

    for (i=0; i<comps.length; i++)
    {
      // Call add method on container

      code[i*3+3] = cName + ".add(" + comps[i].getName() + ");";

      // GridBagLayout.getConstraints returns a copy, so reading it here leaves the container's
      // layout unchanged.
      GridBagConstraints gbc = gbLayout.getConstraints(comps[i]);
      Insets ins = gbc.insets;

      // One GridBagConstraints variable is reused for every component. This works because
      // setConstraints copies the object it is given, so later createConstraint calls don't
      // disturb earlier components.
      code[i*3+4] = "createConstraint(" + gbcName + ", " + gbc.gridx+ ", " + gbc.gridy + ", " + gbc.gridwidth + ", " + gbc.gridheight
                               + ", " + gbc.weightx + ", " + gbc.weighty + ", " + gbc.ipadx+ ", " + gbc.ipady + ", "
                               + ins.top + ", " + ins.right + ", " + ins.bottom+ ", " + ins.left + ", " + gbc.fill + ", " + gbc.anchor + ");";

      // Call setConstraints method on the GridBagLayout

      code[i*3+5] = lName + ".setConstraints(" + comps[i].getName() + ", " + gbcName + ");";
    }

    return code;
  }

  public LayoutManager newInstance()
  {
    return new GridBagLayout();
  }

  static Class gridBagLayoutClass;
  static Class gridBagLayoutCustomizerClass;

  /**
   * Both classes are loaded on first use and reused on later calls.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(
      gridBagLayoutClass != null ? gridBagLayoutClass : (gridBagLayoutClass = classForName("java.awt.GridBagLayout")),
      gridBagLayoutCustomizerClass != null ? gridBagLayoutCustomizerClass : (gridBagLayoutCustomizerClass = classForName("uk.co.dortaza.sspl.beaninfo.GridBagLayoutCustomizer")));
  }
}
