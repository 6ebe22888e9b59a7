/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the local server: its URL, read from the setting licas.server.url.
 * Only the members the Textflo code calls.
 */
package org.calvelin.server;

/**
 * The licas server running on this machine, known by its URL (the setting "licas.server.url").
 */
public class LocalServer {
	
	public static String getServerURL() {
		return System.getProperty("licas.server.url", "http://127.0.0.1:8080/");
	}
}
