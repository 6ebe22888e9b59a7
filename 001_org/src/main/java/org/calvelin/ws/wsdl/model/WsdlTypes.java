package org.calvelin.ws.wsdl.model;

import java.util.ArrayList;

import javax.xml.namespace.QName;

/**
 * The "types" of a WSDL: the schema types it declares and the namespaces they use.
 */
public class WsdlTypes {
	
	private QName xmlNamespace;
	private QName localNamespace;
	/**
	 * Types in the order they are added, returned as is by getTypes. Both namespaces stay null
	 * until set.
	 */
	private final ArrayList<WsdlParamInfo> types = new ArrayList<WsdlParamInfo>();
	
	public QName getXmlNamespace() {
		return xmlNamespace;
	}
	
	public void setXmlNamespace(QName namespace) {
		xmlNamespace = namespace;
	}
	
	public QName getLocalNamespace() {
		return localNamespace;
	}
	
	public void setLocalNamespace(QName namespace) {
		localNamespace = namespace;
	}
	
	public void addType(WsdlParamInfo type) {
		types.add(type);
	}
	
	public ArrayList<WsdlParamInfo> getTypes() {
		return types;
	}
}
