package org.melrafen.abs;

/**
 * A node of an XML tree: an element or a piece of character data.
 */
public abstract class Node implements Cloneable {
	
	/**
	 * Deep copy of the node, with no parent.
	 */
	@Override
	public abstract Object clone();
	
	/**
	 * The text content of the node and its descendants.
	 */
	public abstract String getValue();
	
}
