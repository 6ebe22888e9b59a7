package org.calvelin.ws.wsdl.model;

/**
 * A fault (infault or outfault) of a WSDL operation: the fault it refers to and its message label.
 */
public class WsdlFault {
	
	/**
	 * Stored without its namespace prefix. messageLabel is kept as written.
	 */
	private final String ref;
	private final String messageLabel;
	
	public WsdlFault(String theRef, String theMessageLabel) {
		ref = theRef;
		messageLabel = theMessageLabel;
	}
	
	public String getRef() {
		return ref;
	}
	
	public String getMessageLabel() {
		return messageLabel;
	}
}
