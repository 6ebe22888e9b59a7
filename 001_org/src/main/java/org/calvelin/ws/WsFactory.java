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
	 * Returns the name without its namespace prefix ("tns:Add" gives "Add"); a URI (one with a '/') or null as it is.
	 */
	public static String removePrefix(String name) {
		if (name == null || name.indexOf('/') >= 0)
			return name;
		// Removes up to the first colon. With no colon, indexOf gives -1 and the whole name is
		// kept.
		return name.substring(name.indexOf(':') + 1);
	}
}
