/*
 * Edits the builder's three lists of beans, layouts and borders as read-only tables of class and
 * BeanInfo names, one per tab. The constructor fills the tables from BuilderAPI and shows the
 * frame. Add and Remove change only the table of the selected tab, and nothing reaches the builder
 * until Save. Save hands all three tables back through BuilderAPI's setters, writes the three
 * files, reports the entries that were not loaded and refills every table from the builder.
 */
package uk.co.dortaza.sspl.tools.beansmanager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/** The Beans Manager (Edit > Beans Manager): views, adds and removes the
 * entries of the loaded beans, layouts and borders lists, and saves them.
 */
public class BeansManager extends JFrame implements ActionListener {

  /**
   * The shared column names of all three tables are the class name and then the optional BeanInfo
   * name.
   */
  private static final String[] columns = {"Class", "BeanInfo"};

  private JTabbedPane tabs = new JTabbedPane();
  private DefaultTableModel[] models = new DefaultTableModel[3];
  private JTable[] tables = new JTable[3];

  private JTextField classField = new JTextField(20);
  private JTextField infoField = new JTextField(20);

  private JButton addButton = new JButton("Add");
  private JButton removeButton = new JButton("Remove");
  private JButton saveButton = new JButton("Save");
  private JButton closeButton = new JButton("Close");

  /** Create and show the Beans Manager.
   */
  //***************************************************************
  public BeansManager() {
    super("Beans Manager");
    String[] titles = {"Beans", "Layouts", "Borders"};
    for (int i = 0; i < 3; i++) {
      // Cells are never edited in place, so every change goes through Add and Remove.
      models[i] = new DefaultTableModel(columns, 0) {
        public boolean isCellEditable(int row, int column) {
          return false;
        }
      };
      tables[i] = new JTable(models[i]);
      // Tab i shows models[i] and tables[i], so one tab index selects the matching model and table
      // in actionPerformed.
      tabs.add(titles[i], new JScrollPane(tables[i]));
    }
    // This runs only after all three models exist, because it fills each of them.
    loadLists();

    JPanel fields = new JPanel(new GridLayout(2, 2));
    fields.add(new JLabel("Class:"));
    fields.add(classField);
    fields.add(new JLabel("BeanInfo (optional):"));
    fields.add(infoField);
    JPanel buttons = new JPanel();
    buttons.add(addButton);
    buttons.add(removeButton);
    buttons.add(saveButton);
    buttons.add(closeButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(fields, BorderLayout.CENTER);
    south.add(buttons, BorderLayout.SOUTH);

    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    saveButton.addActionListener(this);
    closeButton.addActionListener(this);

    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(south, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(500, 400);
    setLocationRelativeTo(BuilderAPI.getTopFrame());
    setVisible(true);
  } /* end constructor */

  /** Respond to the buttons.
   * @param ev The ActionEvent that has occured.
   */
  //***************************************************************
  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();
    int tab = tabs.getSelectedIndex();
    if (source == addButton) {
      String name = classField.getText().trim();
      // A blank class name adds nothing, while an empty BeanInfo field adds an empty string.
      if (name.length() > 0) {
        models[tab].addRow(new String[] {name, infoField.getText().trim()});
        classField.setText("");
        infoField.setText("");
      }
    }
    if (source == removeButton) {
      int[] rows = tables[tab].getSelectedRows();
      // Rows go from last to first because removing a row moves the later ones up: with rows 1 and
      // 3 selected, removing 1 first would turn row 3 into row 2. No row sorter is installed, so
      // the selected view rows are also model rows.
      for (int i = rows.length - 1; i >= 0; i--)
        models[tab].removeRow(rows[i]);
    }
    if (source == saveButton)
      saveLists();
    if (source == closeButton)
      dispose();
  } /* end actionPerformed */

  /** Fill the three tables from the lists the builder holds.
   */
  //***************************************************************
  private void loadLists() {
    String[][][] lists = {
      BuilderAPI.getLoadedBeans(),
      BuilderAPI.getLoadedLayouts(),
      BuilderAPI.getLoadedBorders()
    };
    for (int i = 0; i < 3; i++) {
      models[i].setRowCount(0);
      // A null BeanInfo name is shown, and later saved, as an empty string.
      for (int j = 0; j < lists[i].length; j++)
        models[i].addRow(new String[] {lists[i][j][0], lists[i][j][1] == null ? "" : lists[i][j][1]});
    }
  } /* end loadLists */

  /** Load the edited lists into the builder and write them to their files.
   */
  //***************************************************************
  private void saveLists() {
    // Each setter gets the table rows in order and returns the entries it did not take, each read
    // below as three strings.
    String[][][] failed = {
      BuilderAPI.setLoadedBeans(rowsOf(models[0])),
      BuilderAPI.setLoadedLayouts(rowsOf(models[1])),
      BuilderAPI.setLoadedBorders(rowsOf(models[2]))
    };
    // The files are written after all three setters, so they hold the lists just handed over.
    BuilderAPI.writeLoadedBeansFile();
    BuilderAPI.writeLoadedLayoutsFile();
    BuilderAPI.writeLoadedBordersFile();
    StringBuffer message = new StringBuffer();
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < failed[i].length; j++)
        message.append(failed[i][j][0]).append(' ').append(failed[i][j][1])
               .append(' ').append(failed[i][j][2]).append('\n');
    // The warning appears only when some entry was rejected, with one line per entry.
    if (message.length() > 0)
      JOptionPane.showMessageDialog(this, "Not loaded:\n" + message, "Beans Manager",
                                    JOptionPane.WARNING_MESSAGE);
    // Refilling shows the lists as the builder now holds them rather than as they were typed.
    loadLists();
  } /* end saveLists */

  /** The rows of a table as {class, BeanInfo} pairs.
   * @param model The table model.
   * @return Its rows.
   */
  //***************************************************************
  private static String[][] rowsOf(DefaultTableModel model) {
    // The casts hold because every cell was added as a String, either by Add or by loadLists.
    String[][] rows = new String[model.getRowCount()][2];
    for (int i = 0; i < rows.length; i++) {
      rows[i][0] = (String)model.getValueAt(i, 0);
      rows[i][1] = (String)model.getValueAt(i, 1);
    }
    return rows;
  } /* end rowsOf */

} /* end BeansManager */
