/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the password handler of a service: its admin key.
 * Only the members the Textflo code calls.
 */
package org.calvelin.service;

/**
 * Holds the admin key of a licas service.
 */
public class PasswordHandler {
	
	private final String adminKey;
	
	public PasswordHandler(String theAdminKey) {
		adminKey = theAdminKey;
	}
	
	public String getAdminKey() {
		return adminKey;
	}
}
