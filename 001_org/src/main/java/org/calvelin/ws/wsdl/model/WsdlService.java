/*
 * The name is fixed at construction while interface and documentation stay null until set.
 * Endpoints keep the order of addEndPoint calls and may repeat, and getEndPoints returns that same
 * list, so adding to it adds an endpoint.
 */
package org.calvelin.ws.wsdl.model;

import java.util.ArrayList;

/**
 * A WSDL service: its name, interface, documentation and endpoints.
 */
public class WsdlService {
	
	private final String name;
	private String serviceInterface;
	private String documentation;
	private final ArrayList<WsdlEndpoint> endPoints = new ArrayList<WsdlEndpoint>();
	
	public WsdlService(String theName) {
		name = theName;
	}
	
	public String getName() {
		return name;
	}
	
	public String getServiceInterface() {
		return serviceInterface;
	}
	
	public void setServiceInterface(String thisInterface) {
		serviceInterface = thisInterface;
	}
	
	public String getDocumentation() {
		return documentation;
	}
	
	public void setDocumentation(String thisDocumentation) {
		documentation = thisDocumentation;
	}
	
	public void addEndPoint(WsdlEndpoint endPoint) {
		endPoints.add(endPoint);
	}
	
	public ArrayList<WsdlEndpoint> getEndPoints() {
		return endPoints;
	}
}
