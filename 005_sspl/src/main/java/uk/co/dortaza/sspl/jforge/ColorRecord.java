/*
 * Groups the components that share one color, keeping each component's tag at the same index in a
 * parallel vector.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

class ColorRecord {

	MutableColor wrapped;

	Color color;

	/**
	 * Index j here pairs with index j in tags, so both vectors must always grow together.
	 */
	Vector components = new Vector();

	Vector tags = new Vector();

	String tag;

	ColorRecord(Color wrapped, Component component, String tag) {

		components.addElement(component);
		tags.addElement(tag);
		this.wrapped = new MutableColor(wrapped);
		color = wrapped;
		this.tag = tag;
	}

	void addComponent(Component component, String tag) {

		components.addElement(component);
		tags.addElement(tag);
	}
}
