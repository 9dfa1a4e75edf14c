package uk.co.dortaza.sspl.beaninfo;

import com.sun.java.swing.JPanel;
import com.sun.java.swing.JTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;

import uk.co.dortaza.sspl.jforge.BuilderNameGenerator;

/**
 * Edits tab titles and tab count on a JTabbedPane. currentTab and numberOfTabs mirror the pane and
 * are refreshed by changeCustomizer.
 */
public class JTabbedPaneCustomizer extends JTabbedPaneCustomizerGui implements Customizer, KeyListener, ActionListener
{

    private int currentTab = 0;
    /**
     * Starts at 1 to match the single tab that the bean info's newInstance creates.
     */
    private int numberOfTabs = 1;
    private JTabbedPane component;
    
    public JTabbedPaneCustomizer()
    {
        super();
        // The buttons already exist because the superclass constructor has built the GUI.
        btnAdd.addActionListener(this);
        btnDelete.addActionListener(this);
        btnUpdate.addActionListener(this);
        btnNextTab.addActionListener(this);
    }

    
    /** 
    * Set the object to be customized.  This method should be called only
    * once, before the Customizer has been added to any parent AWT container.
    */
    public void setObject(Object bean)
    {
        // Throws ClassCastException unless the bean is a JTabbedPane. The fields are refreshed
        // straight away from its selected tab.
        component = (JTabbedPane) bean;
        changeCustomizer();
    }

        
    public static Container getContent(JTabbedPane component)
    {
        // With no tabs the selected index is -1, and getComponentAt(-1) throws.
        return (Container)component.getComponentAt(component.getSelectedIndex());        
    }    
        
        
        
    // Refresh the fields from the selected tab
    private void changeCustomizer()
    {
        currentTab = component.getSelectedIndex();
        numberOfTabs = component.getTabCount();
        // Guards getTitleAt, which would throw for index -1 on an empty pane.
        if(numberOfTabs > 0)
        {
            txtTabName.setText(component.getTitleAt(currentTab));
            JPanel tabPane = (JPanel)component.getSelectedComponent();
        }
    }

    
    //KeyListener
    public void keyPressed(KeyEvent e)
    {
    }
    
    //KeyListener
    public void keyReleased(KeyEvent e)
    {
        customizerChanged();
    }
    
    //KeyListener
    public void keyTyped(KeyEvent e)
    {
    }


    /** 
    * ActionListener
    * Actions take place from button clicks
    */
    public void actionPerformed(ActionEvent e)
    {
        // User added a Tab to the JTabbedPane
        if (e.getSource() == btnAdd)
        {
            //generate name symbol
            String uniqueName = BuilderNameGenerator.generateName("JPanel");
            // create JPanel
            JPanel jpanel = new JPanel();
            jpanel.setLayout(null);
            jpanel.setName(uniqueName);
            // The generated name is registered with BuilderNameGenerator after it is set on the
            // panel.
            BuilderNameGenerator.addName(uniqueName);
            
            // add tab with name
            component.addTab(txtTabName.getText(), jpanel);
            // set color
            setContentColor(jpanel);
            // buttons
            btnDelete.setEnabled(true);
            // At least one tab now exists, so the per-tab buttons become usable.
            btnUpdate.setEnabled(true);
            btnNextTab.setEnabled(true);
            // new tab count
            numberOfTabs++;
            // Adding a tab only changes the selection when the pane was empty. Otherwise
            // currentTab stays on the tab already selected.
            currentTab = component.getSelectedIndex();
            
            // validate and repaint container
            ((Container)component).validate();
            ((Component)component).repaint();
        }
        // User deleted a Tab from the JTabbedPane
        else if (e.getSource() == btnDelete)
        {
            // currentTab must be a valid index here. The pane picks the new selection after
            // removal.
            component.removeTabAt(currentTab);
            ((Component)component).repaint();
            currentTab = component.getSelectedIndex();
            numberOfTabs--;	
            // Once the last tab is gone, the buttons are disabled so they cannot act on an empty
            // pane.
            if (numberOfTabs < 1)
            {
                btnDelete.setEnabled(false);
                btnUpdate.setEnabled(false);
                btnNextTab.setEnabled(false);
            }
            ((Container)component).validate();
            ((Component)component).repaint();
        }
        // User updated a Tab in the JTabbedPane
        else if (e.getSource() == btnUpdate)
        {
            // Renames the tab at currentTab using the text field's contents.
            if (numberOfTabs > 0)
            {
                JPanel jpanel = (JPanel)component.getSelectedComponent();
                setContentColor(jpanel);	
                component.setTitleAt(currentTab, txtTabName.getText());
                ((Component)component).repaint();			
            }
        }
        // User changed current tab in the JTabbedPane
        else if (e.getSource() == btnNextTab)
        {
            // Wraps around: with 3 tabs, currentTab moves 0→1→2→0.
            if (currentTab == (component.getTabCount() - 1))
                currentTab = 0;
            else
                currentTab++;
            component.setSelectedIndex(currentTab);
            // Re-reads the index, count and title from the pane after the selection change.
            changeCustomizer();
        }
        // Runs after every button action, whichever branch was taken.
        customizerChanged();
    }

    private void setContentColor(JPanel pnl)
    {
    }

    private void customizerChanged()
    {
    }


    /** 
    * PropertyChange event notification.
    */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any property change resyncs the fields from the pane.
        changeCustomizer();
    }
    
    
}
