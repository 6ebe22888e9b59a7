package org.calvelin.ws;

/**
 * <p>
 * <b>Title</b>: WsFactory<br>
 * <b>Description</b>: Helpers for the names found in web service descriptions.<br>
 * </p>
 *
 */
public class WsFactory {
	
	/**
	 * Returns the name without its namespace prefix ("tns:Add" gives "Add"), or null for null.
	 */
	public static String removePrefix(String name) {
		if (name == null)
			return null;
		return name.substring(name.indexOf(':') + 1);
	}
}
