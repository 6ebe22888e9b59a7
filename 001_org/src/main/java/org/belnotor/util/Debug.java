package org.belnotor.util;

public class Debug {
	
	public static boolean	DEBUG = false;
	public static String	UUID = null;
	public static String	message = null;
	
	// Prints the message when debugging or when the id matches the first id seen.
	public static void uuidPrint(final String theUuid, final String msg) {
		// The first non-null id becomes UUID and is never replaced. Afterwards only that id
		// prints, ignoring case, unless DEBUG is on.
		if ((Debug.DEBUG) || (theUuid != null)) {
			if (UUID == null) {
				UUID = theUuid;
			}
			if ((Debug.DEBUG) || (UUID.equalsIgnoreCase(theUuid))) {
				System.out.println(theUuid + ": Msg> " + msg);
			}
		}
	}
	
}
