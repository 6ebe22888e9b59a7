package org.melrafen.abs;

import java.io.Reader;

/**
 * Reads XML from a string or a file.
 */
public abstract class XMLReader {
	
	/**
	 * Opens a reader on the XML text, or when it is null, on the file at the path.
	 */
	public abstract Reader openStream(String xml, String path) throws Exception;
	
}
