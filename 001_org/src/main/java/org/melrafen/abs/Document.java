package org.melrafen.abs;

/**
 * An XML document.
 */
public abstract class Document {
	
}
