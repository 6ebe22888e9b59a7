/*
 * Holds one attribute's name and value, fixed when made; ElementImpl builds fresh ones each time
 * it lists its attributes.
 */
package org.melrafen.model;

import org.melrafen.abs.Attribute;

public class AttributeImpl extends Attribute {
	
	private final String name;
	private final String value;
	
	public AttributeImpl(final String name, final String value) {
		this.name = name;
		this.value = value;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
}
