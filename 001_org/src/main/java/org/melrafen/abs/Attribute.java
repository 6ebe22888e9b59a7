package org.melrafen.abs;

/**
 * An attribute of an element.
 */
public abstract class Attribute {
	
	/**
	 * Name and value have no setters in this type.
	 */
	public abstract String getName();
	
	public abstract String getValue();
	
}
