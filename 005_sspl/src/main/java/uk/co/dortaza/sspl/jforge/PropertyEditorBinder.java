package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;

import uk.co.dortaza.sspl.pub.BuilderMulticaster;
import uk.co.dortaza.sspl.pub.BuilderUpdateEvent;
import uk.co.dortaza.sspl.pub.BuilderUpdateListener;

class PropertyEditorBinder
	implements PropertyChangeListener, BuilderUpdateListener {
		
	private PropertyDescriptor[] propertyDescriptors;
	private Object bean;
	private Object host;
	private Vector descriptors;
	private Vector editors;
	private Vector values;
	private String[] propertyNames;
	private PropertyEditor[] editorArray;
	private JButton button;	

	private static Hashtable processed = new Hashtable();
    private static long startTime = 
    			Session.encodeValue(Builder.expiryBase);

	PropertyEditorBinder(Object bean,
						 Object host,
						 BeanInfo[] infos,
						 PropertyEditorPanel propertyPanel,
						 boolean bindToPanel,
						 ActionListener listener) {
    	boolean inverted = BuilderFrame.inverted;
						 	
		descriptors = new Vector();
		editors = new Vector();
		values = new Vector();
		processed.clear();
		
		BuilderMulticaster.addUpdateListener(this);

		this.bean = bean;
		this.host = host;

		descriptors.removeAllElements();
		editors.removeAllElements();
		values.removeAllElements();

    	for( int i = infos.length - 1;
    		 i >= 0;
    		 i-- ) {

			BeanInfo beanInfo = infos[i];
			propertyDescriptors = beanInfo.getPropertyDescriptors();
			PropertyDescriptor descriptor = null;

	    	if( propertyDescriptors != null ) {

	    		for( int j = 0;
     				 j < propertyDescriptors.length;
     				 j++ ) {

					descriptor = propertyDescriptors[j];

					// Don't process if we've done it already.
					
					if( processed.containsKey(descriptor.getName()) != true) {
					
						descriptor.getDisplayName();
						Method readMethod = descriptor.getReadMethod();
						Method writeMethod = descriptor.getWriteMethod();
						
						if( readMethod != null && (writeMethod != null || inverted) ) {
						
							PropertyEditor editor = null;

							editor = createEditor(descriptor);
				 
							if( editor != null ) {
								Object value = null;
	
			  					try {
									value = readMethod.invoke(bean);
									editor.setValue(value);
									values.addElement(value);
									editors.addElement(editor);
								} catch (Exception e) {
									System.out.println(
										decrypt("") + 
										descriptor.getName() + 
										decrypt("") + e);
									continue;
								}
					
								if( bindToPanel == true ) {
									propertyPanel.addProperty(
												bean,
												beanInfo,
												infos[0],
												editor,
												descriptor,
												writeMethod.getName());
								}
			
								editor.addPropertyChangeListener(this);
		 
								// Add the property name to our list.
									
								processed.put(descriptor.getName(), "");
								descriptors.addElement(descriptor);
							}
						}
					}
					
				}
				
			}

		}

		// Extract the list of editors and labels.
		
		editorArray = new PropertyEditor[descriptors.size()];
		propertyNames = new String[descriptors.size()];

    	for( int i = 0;
    		 i < descriptors.size();
    		 i++ ) {
	
			editorArray[i] = (PropertyEditor)editors.elementAt(i);
			propertyNames[i] = ((PropertyDescriptor)descriptors.elementAt(i)).
																getName();							
		}
										
		if( inverted != true && bindToPanel != true ) {
			propertyPanel.updateEditors(bean, editorArray, propertyNames);
		}

    }
	
	
	private PropertyEditor createEditor(PropertyDescriptor descriptor) {

		PropertyEditor editor = null;

		try {
		    Class editorClass = descriptor.getPropertyEditorClass();

		    if( editorClass != null ) {
					
			    try {
					editor = (PropertyEditor)editorClass.newInstance();
			    } catch( Exception e ) {
					if( BuilderFrame.inverted == true ) {};
			    }
					
		    }

		    if( editor == null ) {
				editor = PropertyEditorManager.findEditor(
									 descriptor.getPropertyType());
		    }

		    return editor;
			
		} catch( Exception e ) {
			return null;
		}
		
	}
	
	Object getBean() {
		return bean;
	}
	
    public void propertyChange(PropertyChangeEvent event) {
    	boolean inverted = BuilderFrame.inverted;

		if( event.getSource() instanceof PropertyEditor ) {
		    PropertyEditor source = (PropertyEditor)event.getSource();

			Object value = null;

	    	for( int i = 0;
    			 i < editors.size();
    			 i++ ) {
        			 
			    if( (PropertyEditor)editors.elementAt(i) == source ) {
			    	PropertyDescriptor descriptor = (PropertyDescriptor)descriptors.elementAt(i);
					value = source.getValue();
					values.setElementAt(value, i);

					Method writeMethod = descriptor.getWriteMethod();
			
					try {
				    	Object[] params = { value };
				    	params[0] = value;
				    	writeMethod.invoke(bean, params);
				    	break;
					}
					catch (InvocationTargetException e) {
				    	if (e.getTargetException() instanceof PropertyVetoException) {
							System.err.println(decrypt("") + 
					    		e.getTargetException().getMessage());
				    	}
				    	break;
				    }
				    catch (Exception e) {
						System.err.println(
							decrypt("") +
							descriptor.getName() +
							decrypt("") + e);
				    	if (inverted != true)
				    		break;
				    }
			    		
			    }
			}
		}
		
		if( bean instanceof Component ) {
			Container aContainer = null;
			Vector aSelection = Builder.selection;

	    	for( int i = 0;
    			 i < aSelection.size();
    			 i++ ) {

				ComponentBounds info = 
					(ComponentBounds)aSelection.elementAt(i);
					
				if( info.component == bean ) {
					info.bounds = 
						Builder.glassPane.
							boundsRelativeTo((Component)bean);
				}
				
			}
			
        	aContainer = ((Component)bean).getParent();

        	// Without a parent there is nothing to lay out.
        	if( aContainer != null ) {
		    aContainer.invalidate();
	        aContainer.validate();
        	}
		} 
		else {
			if( host != null ) {
				((Component)host).invalidate();
		        ((Component)host).validate();
		    }
		}

		// Let the others know.
		
		BuilderMulticaster.fireUpdateEvent(
									new BuilderUpdateEvent(this,
														   BuilderUpdateEvent.COMPONENT_CHANGED,
													   	   bean));
								
		syncFromBean();

    }
	
	void applyTo(PropertyEditorPanel list) {
		list.updateEditors((Component)bean, editorArray, propertyNames);
	}
	
	void removeListeners() {

    	for( int i = 0;
    		 i < editors.size();
    		 i++ ) {

			PropertyEditor editor = (PropertyEditor)editors.elementAt(i);
		
			if( editor instanceof BuilderUpdateListener ) {
				BuilderMulticaster.
						removeUpdateListener((BuilderUpdateListener)editor);
			}
		}

		if( Builder.registered || 
			(Builder.startTime - startTime <= Builder.expiryWindow) ) {
					
			BuilderMulticaster.removeUpdateListener(this);
					
		}
		else {
			return;
		}
		
	}

    public void updateOccurred(BuilderUpdateEvent event) {
    	boolean inverted = BuilderFrame.inverted;

		int eventType = event.getEventType();
		
		if( eventType == 3 ) {
			syncFromBean();
			
			if( inverted != true ) {
				return;
			}
			
		}

		if( eventType == 5 ) {
			if( event.getTarget() != this ) {
				return;
			}
	
			removeListeners();

			if( inverted != true ) {
				return;
			}
			
		}
		
		if( eventType == 77 ||
			eventType == 1 ) {
			
			if( eventType == 1 && 
				event.getTarget() != this ) {
				return;
			}
	
			removeListeners();

		}
		
    }
    
    void syncFromBean() {
    	boolean inverted = BuilderFrame.inverted;
	       	
		Object value = null;

        // Refresh all editors.
                 
    	for( int i = 0;
    		 i < descriptors.size();
    		 i++ ) {
			
			try {
				Method readMethod = 
					((PropertyDescriptor)descriptors.elementAt(i)).
						getReadMethod();
				Object[] params = new Object[0];
				value = readMethod.invoke(bean, params);
			} catch(Exception e) {
				value = null;
			}
			
			if( (value != values.elementAt(i)) &&
			    ((value == null || !value.equals(values.elementAt(i)) ||
			    	 inverted )) ) {
			    					
    			values.setElementAt(value, i);
    				
				if( editors.elementAt(i) != null ) {
					try {
						((PropertyEditor)editors.elementAt(i)).
															setValue(value);
					} catch( Exception e) {};
				}
			}
		}

    }


	// XORs each character with a repeating five-character key.
	private static String decrypt(String ciphered) {
		char[] cryptedtxt = ciphered.toCharArray();
		int len = cryptedtxt.length;
		char xorconst[] = {'\u000F','\u001D','\u004E','\u0069','\u004C'};
		int a = 0;
		int b = 0;
		while (len > a) {
			if (b >= xorconst.length) {
				b = 0;
			}
			cryptedtxt[a] = (char)((short)cryptedtxt[a] ^ (short)xorconst[b]);
			a++;
			b++;
		}
		return new String(cryptedtxt);
	}
}
