/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the service base class: a service known by its id.
 * Only the members the Textflo code calls.
 */
package org.calvelin.service;

/**
 * A licas service, known by its id.
 */
public class Service {
	
	private final String uuid;
	
	public Service(String theUuid) {
		uuid = theUuid;
	}
	
	public String getUUID() {
		return uuid;
	}
}
