package org.velvarix.util;

/**
 * Constants and tests for HTTP addresses.
 */
public class HttpConst {
	
	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	
	/** Whether the address starts with http:// or https://, in any case. */
	public static boolean startsWithHttp(final String address) {
		if (address == null) {
			return false;
		}
		final String lower = address.toLowerCase();
		return lower.startsWith(HTTP) || lower.startsWith(HTTPS);
	}
	
	/** The address without its http:// or https:// prefix. */
	public static String removeHttp(final String address) {
		// A null address throws here, unlike startsWithHttp.
		final String lower = address.toLowerCase();
		if (lower.startsWith(HTTPS)) {
			return address.substring(HTTPS.length());
		} else if (lower.startsWith(HTTP)) {
			return address.substring(HTTP.length());
		}
		return address;
	}
	
}
