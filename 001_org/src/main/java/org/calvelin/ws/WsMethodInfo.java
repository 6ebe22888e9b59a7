/*
 * Plain holder for a web service method's signature and call details; MethodInfoParser reads and
 * writes only the name, return type and parameter types, the rest is set and read through the
 * accessors. Every getter returns the stored reference and every setter stores the one passed,
 * without copying.
 */
package org.calvelin.ws;

import java.util.ArrayList;

/**
 * <p>
 * <b>Title</b>: WsMethodInfo<br>
 * <b>Description</b>: A method of a SOAP web service: its signature and
 * how to call it (endpoint, action, namespace and login).<br>
 * </p>
 *
 */
public class WsMethodInfo {
	
	private String methodName;
	private String returnType;
	/**
	 * Starts as an empty list rather than null, so MethodInfoParser.parseInfo can add to it at
	 * once; types are kept as strings in the order added.
	 */
	private ArrayList<String> paramTypes = new ArrayList<String>();
	private String wsUsername;
	private String password;
	private String soapWebService;
	private String soapEndpointAddress;
	private String soapActionUri;
	private String namespace;
	private String[] localWS;
	
	public String getMethodName() {
		return methodName;
	}
	
	public void setMethodName(String thisName) {
		methodName = thisName;
	}
	
	public String getReturnType() {
		return returnType;
	}
	
	public void setReturnType(String thisType) {
		returnType = thisType;
	}
	
	public ArrayList<String> getParamTypes() {
		return paramTypes;
	}
	
	/**
	 * Replaces the list itself, so a list obtained earlier from getParamTypes no longer belongs to
	 * this object.
	 */
	public void setParamTypes(ArrayList<String> theTypes) {
		paramTypes = theTypes;
	}
	
	public String getWsUsername() {
		return wsUsername;
	}
	
	public void setWsUsername(String username) {
		wsUsername = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String thisPassword) {
		password = thisPassword;
	}
	
	public String getSoapWebService() {
		return soapWebService;
	}
	
	public void setSoapWebService(String webService) {
		soapWebService = webService;
	}
	
	public String getSoapEndpointAddress() {
		return soapEndpointAddress;
	}
	
	public void setSoapEndpointAddress(String address) {
		soapEndpointAddress = address;
	}
	
	public String getSoapActionUri() {
		return soapActionUri;
	}
	
	public void setSoapActionUri(String actionUri) {
		soapActionUri = actionUri;
	}
	
	public String getNamespace() {
		return namespace;
	}
	
	public void setNamespace(String thisNamespace) {
		namespace = thisNamespace;
	}
	
	public String[] getLocalWS() {
		return localWS;
	}
	
	/**
	 * The array is kept as passed, so later changes the caller makes to it show through
	 * getLocalWS.
	 */
	public void setLocalWS(String[] thisLocalWS) {
		localWS = thisLocalWS;
	}
}
