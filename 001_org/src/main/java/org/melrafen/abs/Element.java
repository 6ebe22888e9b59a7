package org.melrafen.abs;

import java.util.List;
import java.util.Vector;

/**
 * An XML element: a name, attributes, its own text and child nodes.
 * Whitespace-only text between elements is not a child; a leaf element's text is its text.
 */
public abstract class Element extends Node {
	
	public abstract String getName();
	
	public abstract void setName(String name);
	
	/** The element's own text, "" when it has none. */
	public abstract String getText();
	
	/**
	 * ElementImpl stores null as "" and drops its text children.
	 */
	public abstract void setText(String text);
	
	/** The live list of child nodes. */
	public abstract Vector<Node> getChildren();
	
	/** Whether the element has child elements. */
	public abstract boolean hasChildren();
	
	/** The first child element with the name, or null. */
	public abstract Element getChild(String name);
	
	/** The child element at the index, counting child elements only. */
	public abstract Element getElementChildAtIndex(int index);
	
	/** Adds the node as the last child, taking it from any parent it had. */
	public abstract void addContent(Node node);
	
	/** The attribute's value, or null when absent. */
	public abstract String getAttributeValue(String name);
	
	/**
	 * In ElementImpl a null value removes the attribute.
	 */
	public abstract void setAttribute(String name, String value);
	
	/** The attributes in document order (an ArrayList). */
	public abstract List<Attribute> getAttributeList();
	
	/** Removes the element from its parent and returns it. */
	public abstract Element detach();
	
}
