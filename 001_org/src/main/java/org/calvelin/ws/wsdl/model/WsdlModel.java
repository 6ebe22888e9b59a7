package org.calvelin.ws.wsdl.model;

import java.util.LinkedHashMap;

/**
 * The description of a web service read from its WSDL: its operations by name.
 */
public class WsdlModel {
	
	private final LinkedHashMap<String, WsdlOperation> operations = new LinkedHashMap<String, WsdlOperation>();
	
	/** The operation with the name, or null. */
	public WsdlOperation getOperation(String name) {
		return operations.get(name);
	}
	
	public void addOperation(WsdlOperation operation) {
		// Keyed by name, so a second operation with the same name replaces the first and keeps its
		// place in the order.
		operations.put(operation.getName(), operation);
	}
}
