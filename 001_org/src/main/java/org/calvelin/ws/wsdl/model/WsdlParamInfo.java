package org.calvelin.ws.wsdl.model;

import java.util.ArrayList;

/**
 * A message part or schema type of a WSDL: its name, type, direction and the parts it is made of.
 */
public class WsdlParamInfo {
	
	private final String name;
	private String type;
	private String inOut;
	/**
	 * The nested schema elements WsdlParameterParser finds. The list starts empty and is returned
	 * as it is.
	 */
	private final ArrayList<WsdlParamInfo> parts = new ArrayList<WsdlParamInfo>();
	
	public WsdlParamInfo(String theName) {
		name = theName;
	}
	
	public String getName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String thisType) {
		type = thisType;
	}
	
	public String getInOut() {
		return inOut;
	}
	
	/** "input" or "output". */
	public void setInOut(String thisInOut) {
		inOut = thisInOut;
	}
	
	public ArrayList<WsdlParamInfo> getParts() {
		return parts;
	}
}
