/*
 * Holds one operation read from a WSDL, with a back-reference to its model. The name is fixed at
 * construction because WsdlModel.addOperation keys the operation by it; constructing an operation
 * does not register it, so addOperation must still be called. Parameters keep the order they were
 * added in, and the faults, style, action and use values stay null until set.
 */
package org.calvelin.ws.wsdl.model;

import java.util.ArrayList;

/**
 * An operation of a WSDL interface or binding: its style, action, message parameters and faults.
 */
public class WsdlOperation {
	
	private final WsdlModel model;
	private final String name;
	private String pattern;
	private String style;
	private String soapAction;
	private String documentation;
	private String inputUse;
	private String outputUse;
	/**
	 * Duplicate names are allowed here; getParameter then finds only the first of them.
	 */
	private final ArrayList<WsdlParamInfo> parameters = new ArrayList<WsdlParamInfo>();
	private WsdlFault inFault;
	private WsdlFault outFault;
	
	public WsdlOperation(WsdlModel theModel, String theName) {
		model = theModel;
		name = theName;
	}
	
	public WsdlModel getModel() {
		return model;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPattern() {
		return pattern;
	}
	
	public void setPattern(String thisPattern) {
		pattern = thisPattern;
	}
	
	public String getStyle() {
		return style;
	}
	
	public void setStyle(String thisStyle) {
		style = thisStyle;
	}
	
	public String getSoapAction() {
		return soapAction;
	}
	
	public void setSoapAction(String action) {
		soapAction = action;
	}
	
	public String getDocumentation() {
		return documentation;
	}
	
	public void setDocumentation(String thisDocumentation) {
		documentation = thisDocumentation;
	}
	
	public String getInputUse() {
		return inputUse;
	}
	
	public void setInputUse(String use) {
		inputUse = use;
	}
	
	public String getOutputUse() {
		return outputUse;
	}
	
	public void setOutputUse(String use) {
		outputUse = use;
	}
	
	/** The message parameter with the name, or null. */
	public WsdlParamInfo getParameter(String paramName) {
		// Linear search in insertion order: with parameters a and b, getParameter("b") checks a,
		// then b.
		for (WsdlParamInfo nextParam : parameters) {
			if (nextParam.getName().equals(paramName))
				return nextParam;
		}
		return null;
	}
	
	public void addParameter(WsdlParamInfo param) {
		parameters.add(param);
	}
	
	/**
	 * Returns the live list, so adding to it has the same effect as addParameter.
	 */
	public ArrayList<WsdlParamInfo> getParameters() {
		return parameters;
	}
	
	public WsdlFault getInFault() {
		return inFault;
	}
	
	public void setInFault(WsdlFault fault) {
		inFault = fault;
	}
	
	public WsdlFault getOutFault() {
		return outFault;
	}
	
	public void setOutFault(WsdlFault fault) {
		outFault = fault;
	}
}
