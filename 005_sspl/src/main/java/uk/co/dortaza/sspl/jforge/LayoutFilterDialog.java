/*
 * Lets the user view, add and edit the filter contexts held by SourceGenerator, one editable row
 * per context, and save them. The constructor wires all four inherited buttons to actionPerformed,
 * fills the rows through refreshRows and then shows the modal dialog, so it blocks until the
 * dialog closes. Apply and OK read every row back into new FilterContext objects and pass the list
 * to SourceGenerator. They then rebuild the rows from the stored list and write the filter file.
 * Each row's children must stay in a fixed order: class field, method field, context combo box,
 * exception field.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The modal dialog for specialist program listing of layout/filtering issues.
 */
class LayoutFilterDialog extends ContextListDialog implements ActionListener {

  /**
   * Snapshot taken by the last refreshRows call; the rows shown were built from it.
   */
  private Vector contexts;
  /**
   * Combo box entries; when rows are read back, the chosen one is mapped to a context number.
   */
  private String firstOption = decodeString("");
  private String secondOption = decodeString("");
  private String thirdOption = decodeString("");

  LayoutFilterDialog() {
    super();

    super.okButton.addActionListener(this);
    super.applyButton.addActionListener(this);
    super.cancelButton.addActionListener(this);
    super.addButton.addActionListener(this);

    refreshRows();

    // The dialog is modal, so this call returns only after the dialog is hidden.
    setVisible(true);
  }

  public void actionPerformed(ActionEvent event) {
    // When this flag is set, each branch below falls through to the next checks instead of
    // returning, and rows with an empty method name are kept.
    final boolean inverted = BuilderFrame.inverted;
    Object source = event.getSource();

    if (source instanceof JComboBox) {
      JComboBox comboBox = (JComboBox) source;
      // Index 3 of the row panel is the exception field. It is enabled only while the selection
      // matches one decoded option, matching the rule in refreshRows that only context 1 gets an
      // editable list.
      comboBox.getParent().getComponent(3).setEnabled(((String) comboBox.getSelectedItem()).equals(decodeString("")));
      if (!inverted) {
        return;
      }
    }

    if (source == super.cancelButton) {
      setVisible(false);
      dispose();
      if (!inverted) {
        return;
      }
    }

    if ((source == super.applyButton) || (source == super.okButton)) {
      Vector filterContexts = new Vector();
      Component[] componentArray = rowsPanel.getComponents();

      // The wait cursor stays on while rows are read, stored and written to the file.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      for (int i = 0; i < componentArray.length; i++) {
        // Each child of rowsPanel is a row built by refreshRows or by the add branch, so these
        // casts and indexes depend on that build order.
        Component[] components = ((Container) componentArray[i]).getComponents();
        FilterContext filterContext;
        String tempExceptionList;
        String layoutExceptions = "";
        int exPos;

        String className = ((JTextField) components[0]).getText().trim();
        String methodName = ((JTextField) components[1]).getText().trim();

        // Rows without a class name are dropped; for example, a freshly added row that was never
        // filled in is skipped.
        if (className.equals("") || (methodName.equals("") && !inverted)) {

          continue;
        }

        String textValue = (String) ((JComboBox) components[2]).getSelectedItem();
        int textInt;

        // Any selection that matches neither of the first two decoded options becomes context 3.
        if (textValue.equals(decodeString(""))) {
          textInt = 1;
        } else if (textValue.equals(decodeString(""))) {
          textInt = 2;
        } else {
          textInt = 3;
        }

        // Layout exceptions are added to this new object below, only for context 1.
        filterContext = new FilterContext(textInt, className, methodName);

        tempExceptionList = ((JTextField) components[3]).getText().trim();

        // only context 1 takes a separated list of layout exceptions
        if (!tempExceptionList.equals("") && (textInt == 1)) {
          while ((exPos = tempExceptionList.indexOf("")) != -1) {
            layoutExceptions = tempExceptionList.substring(0, exPos).trim();
            tempExceptionList = tempExceptionList.substring(exPos + 1);
            filterContext.addLayoutException(layoutExceptions);
          }

          layoutExceptions = tempExceptionList.trim();
          filterContext.addLayoutException(layoutExceptions);
        }

        // Only rows that passed the checks above are collected; skipped rows are not part of the
        // list.
        filterContexts.add(filterContext);
      }

      SourceGenerator.setFilterContexts(filterContexts);

      // Rebuilds the rows from SourceGenerator's list after it has been stored, so skipped rows
      // vanish and kept rows are redrawn from the stored values.
      refreshRows();

      // Written after the rows are rebuilt; apply keeps the dialog open, while OK closes it just
      // below.
      SourceGenerator.writeFilterFile();

      super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      if (source == super.okButton) {
        setVisible(false);
        dispose();
      }
    }

    if (source == super.addButton) {
      // Builds a blank row with the same child order as the rows from refreshRows, so the
      // read-back indexes match; the combo box starts on its first option.
      JPanel jPanel = new JPanel();

      jPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      jPanel.setBackground(BuilderAPI.getMediumColor());

      jPanel.setBorder(BuilderAPI.getStandardBorder());

      Dimension dimension = jPanel.getMaximumSize();
      // Caps the row height at 28 so the vertical BoxLayout does not stretch rows to fill the
      // scroll pane.
      dimension.height = 28;

      jPanel.setMaximumSize(dimension);

      JTextField textField = new JTextField(20);

      textField.setBackground(BuilderAPI.getHighColor());
      textField.setForeground(BuilderAPI.getEntryColor());
      jPanel.add(textField);

      JTextField textField2 = new JTextField(10);

      textField2.setBackground(BuilderAPI.getHighColor());
      textField2.setForeground(BuilderAPI.getEntryColor());
      jPanel.add(textField2);

      JComboBox comboBox = new JComboBox();

      comboBox.setBackground(BuilderAPI.getHighColor());
      comboBox.setForeground(BuilderAPI.getEntryColor());
      comboBox.addItem(firstOption);
      comboBox.addItem(secondOption);
      comboBox.addItem(thirdOption);
      comboBox.addActionListener(this);

      jPanel.add(comboBox);

      JTextField textField3 = new JTextField(20);

      textField3.setBackground(BuilderAPI.getHighColor());
      textField3.setForeground(BuilderAPI.getEntryColor());
      jPanel.add(textField3);
      rowsPanel.add(jPanel);
      // Revalidates so the scroll pane takes in the new row's size and shows it.
      scrollPane.invalidate();
      scrollPane.validate();
      scrollPane.repaint();
    }
  }

  private void refreshRows() {
    // Clears every row, including unsaved ones, before rebuilding from SourceGenerator's current
    // list.
    rowsPanel.removeAll();
    this.contexts = SourceGenerator.getFilterContexts();

    for (int count = 0; count < this.contexts.size(); count++) {
      FilterContext filterContext = (FilterContext) this.contexts.elementAt(count);

      JPanel jPanel = new JPanel();

      jPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      jPanel.setBackground(BuilderAPI.getMediumColor());

      jPanel.setBorder(BuilderAPI.getStandardBorder());

      Dimension dimension = jPanel.getMaximumSize();
      dimension.height = 28;

      jPanel.setMaximumSize(dimension);

      JTextField textField = new JTextField(20);

      textField.setBackground(BuilderAPI.getHighColor());
      textField.setForeground(BuilderAPI.getEntryColor());
      textField.setText(filterContext.getClassName());
      jPanel.add(textField);

      JTextField textField2 = new JTextField(10);

      textField2.setText(filterContext.getMethodName());
      textField2.setBackground(BuilderAPI.getHighColor());
      textField2.setForeground(BuilderAPI.getEntryColor());
      jPanel.add(textField2);

      JComboBox comboBox = new JComboBox();

      comboBox.setBackground(BuilderAPI.getHighColor());
      comboBox.setForeground(BuilderAPI.getEntryColor());
      comboBox.addItem(firstOption);
      comboBox.addItem(secondOption);
      comboBox.addItem(thirdOption);
      // Selects the option whose text equals the context's stored text; if none matches, the combo
      // box keeps its first item.
      comboBox.setSelectedItem(filterContext.getContextText());
      comboBox.addActionListener(this);
      jPanel.add(comboBox);

      String exceptionList = "";
      String[] layoutExceptions = filterContext.getLayoutExceptions();

      // join the exceptions with a separator between each pair
      if (layoutExceptions != null) {
        for (int i = 0; i < layoutExceptions.length; i++) {
          exceptionList = exceptionList + layoutExceptions[i];
          if (i < (layoutExceptions.length - 1)) {
            exceptionList = exceptionList + decodeString("");
          }
        }
      }

      JTextField textField3 = new JTextField(20);

      textField3.setText(exceptionList);
      textField3.setBackground(BuilderAPI.getHighColor());
      textField3.setForeground(BuilderAPI.getEntryColor());

      // the exception list is only editable for context 1
      if (filterContext.getContext() != 1) {
        textField3.setEnabled(false);
      }

      jPanel.add(textField3);
      rowsPanel.add(jPanel);
    }

    this.scrollPane.invalidate();
    this.scrollPane.validate();
    this.scrollPane.repaint();
  }
    /**
     * Same XOR decoding as the parent dialog, with its own key cycle starting at 116.
     */
    private static String decodeString(String inString)
    {
        char[ ] inArray = inString.toCharArray();
        int len = inArray.length;
        int i = 0;
        loop : do
        {
            int j = 0;
            int k = 116;
            char[ ] ac = inArray;
            int l = i;
            do
            {
                ac[ l ] = ( char )( k ^ ac[ l ] );
                i++ ;
                j++ ;
                if ( len == i )
                {
                    break loop;
                }
                switch ( j )
                {
                case 1:
                    k = 104;
                    break ;

                case 2:
                    k = 94;
                    break ;

                case 3:
                    k = 46;
                    break ;

                case 4:
                    k = 49;
                    break ;

                case 5:
                    continue loop;
                }
                ac = inArray;
                l = i;
            } while ( true );
        } while ( true );
        return new String( inArray );
    }


}
