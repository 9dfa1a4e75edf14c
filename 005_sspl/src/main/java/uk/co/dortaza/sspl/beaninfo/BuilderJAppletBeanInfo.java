/*
 * Builder description of JApplet. It creates disabled applets and sends mouse presses, drags and
 * releases on an applet to BuilderAPI. It exposes the content pane as the place where children
 * live. Source generation writes lines directly through BuilderAPI.addJavaSourceLine, passes the
 * content pane's layout to BuilderAPI.generateLayout, and returns an empty array. The add and
 * remove hooks do nothing, and both "provided" checks return false.
 */
package uk.co.dortaza.sspl.beaninfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.JApplet;
import swingbeaninfo.JAppletBeanInfo;

import pub.java.gui.builders.BuilderComponentBeanInfo;
import pub.java.gui.builders.BuilderHandlerBeanInfo;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

public class BuilderJAppletBeanInfo extends JAppletBeanInfo
        implements BuilderComponentBeanInfo, BuilderHandlerBeanInfo, MouseListener, MouseMotionListener {
    /**
     * The container given to the latest attachHandlers call; mousePressed passes it to BuilderAPI.
     */
    Component comp;
    static Class appletClass;

    @Override
    public void addComponent(Component container, Component component) {
    }
    @Override
    public void attachHandlers(Component container) {
        container.setEnabled(false);
        // Only press, drag and release do any work; the other mouse callbacks are empty.
        container.addMouseListener(this);
        container.addMouseMotionListener(this);
        comp = container;
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    @Override
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(appletClass == null ? (appletClass = loadClass("javax.swing.JApplet")) : appletClass);
    }
    @Override
    public Component[] getChildren(Component container) {
        // Children are read from the content pane, not from the applet itself.
        return getContent(container).getComponents();
    }
    @Override
    public Container getContent(Component container) {
        return ((JApplet)container).getContentPane();
    }
    @Override
    public LayoutManager getDefaultLayout() {
        // The default comes from a fresh JApplet's content pane, so it matches what Swing installs
        // (a BorderLayout).
        return new JApplet().getContentPane().getLayout();
    }
    @Override
    public String getJavaConstructorString(Component comp) {
        return "new JApplet()";
    }
    @Override
    public String[] getJavaInitializationStrings(Component comp) {
        String name = comp.getName();
        JApplet japplet = (JApplet)comp;
        Container content = japplet.getContentPane();
        Component[] components = content.getComponents();
        // The content pane is renamed before generateLayout reads content.getName(). As a result,
        // the generated layout lines use the variable declared just below, for example "Container
        // applet1Content = applet1.getContentPane();".
        content.setName(name + "Content");
        BuilderAPI.addJavaSourceLine("Container " + name + "Content = " + name + ".getContentPane();");
        Rectangle bounds = comp.getBounds();
        BuilderAPI.addJavaSourceLine(name + ".setBounds(" + bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height + ");");
        // A throwaway Font is created only to find the Font property editor. That editor turns the
        // applet's font into a Java expression.
        PropertyEditor pe = PropertyEditorManager.findEditor((new Font("", 0, 0)).getClass());
        pe.setValue(comp.getFont());
        BuilderAPI.addJavaSourceLine(name + ".setFont(" + pe.getJavaInitializationString() + ");");
        BuilderAPI.addJavaSourceLine(name + ".setName(\"" + comp.getName() + "\");");
        BuilderAPI.generateLayout(comp, content, content.getComponents(), content.getName());
        // All lines were already emitted through BuilderAPI, so nothing is returned for the caller
        // to write.
        return new String[0];
    }
    @Override
    public Component[] getVisibleChildren(Component container) {
        return getContent(container).getComponents();
    }
    @Override
    public boolean isAddProvided() {
        return false;
    }
    @Override
    public boolean isRemoveProvided() {
        return false;
    }
    @Override
    public void mouseClicked(MouseEvent me) {
    }
    @Override
    public void mouseDragged(MouseEvent me) {
        BuilderAPI.mouseDragged(me);
    }
    @Override
    public void mouseEntered(MouseEvent me) {
    }
    @Override
    public void mouseExited(MouseEvent me) {
    }
    @Override
    public void mouseMoved(MouseEvent me) {
    }
    @Override
    public void mousePressed(MouseEvent me) {
        BuilderAPI.mousePressed(me, comp);
    }
    @Override
    public void mouseReleased(MouseEvent me) {
        BuilderAPI.mouseReleased(me);
    }
    @Override
    public Component newInstance() {
        Component comp = new JApplet();
        // Starts disabled, the same as a container passed to attachHandlers.
        comp.setEnabled(false);
        return comp;
    }
    @Override
    public void removeComponent(Component container, Component component) {
    }
}
