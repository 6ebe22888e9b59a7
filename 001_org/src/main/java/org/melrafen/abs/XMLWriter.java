package org.melrafen.abs;

/**
 * Writes XML to a stream.
 */
public abstract class XMLWriter {
	
}
