package org.calvelin.ws.wsdl.model;

/**
 * A port (endpoint) of a WSDL service: its name, binding and address.
 */
public class WsdlEndpoint {
	
	private final String name;
	private final String binding;
	/**
	 * Taken from the address attribute or from an address child's location; null when the tag has
	 * neither.
	 */
	private final String address;
	
	public WsdlEndpoint(String theName, String theBinding, String theAddress) {
		name = theName;
		binding = theBinding;
		address = theAddress;
	}
	
	public String getName() {
		return name;
	}
	
	public String getBinding() {
		return binding;
	}
	
	public String getAddress() {
		return address;
	}
}
