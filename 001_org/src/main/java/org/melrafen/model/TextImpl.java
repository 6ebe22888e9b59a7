package org.melrafen.model;

import org.melrafen.abs.Node;

/**
 * Character data that stands between child elements.
 */
public class TextImpl extends Node {
	
	private final String text;
	
	public TextImpl(final String text) {
		this.text = text;
	}
	
	@Override
	public Object clone() {
		return new TextImpl(text);
	}
	
	@Override
	public String getValue() {
		return text;
	}
	
}
