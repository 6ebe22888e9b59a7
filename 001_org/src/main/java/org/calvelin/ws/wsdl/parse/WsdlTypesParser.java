package org.calvelin.ws.wsdl.parse;

import java.util.ArrayList;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlParamInfo;
import org.calvelin.ws.wsdl.model.WsdlTypes;
import org.melrafen.abs.Attribute;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * Parse the wsdl "types" tag.
 */
public class WsdlTypesParser {
	
	// Get a logger instance
	private static Logger logger = LoggerHandler.getLogger(WsdlTypesParser.class.getName());
	static {
		// Debug is switched on once, at class load, so the debug branch in the catch block below
		// runs unless debug is turned off later.
		logger.setDebug(true);
	}
	
	/**
	 * Instantiate this function to parse the "types" tag.
	 */
	public WsdlTypesParser() {
		
	}
	
	/**
	 * Parse the wsdl "types" tag.
	 * @param rootElem : the given "types" element
	 * @return WsdlTypes: the description of the given tag.
	 * @throws Exception 
	 */
	public WsdlTypes parse(Element rootElem) throws Exception {
		
		// Define vars
		WsdlTypes wsdlTypes;
		
		try {
			
			// Instantiate the "wsdl-types" object
			wsdlTypes = new WsdlTypes();
		
			// Instantiate the parsers
			WsdlParameterParser paramParser = new WsdlParameterParser(wsdlTypes);
			
			// Get this element's attributes:
			ArrayList namespaces = (ArrayList) rootElem.getAttributeList();
			
			// Get the local and xml namespaces:
			int i;
			// Only two kinds of attribute are kept: one whose value is the XML Schema URI, under
			// any prefix, and one named targetNamespace. If several match, the last one wins.
			for (i = 0; i < namespaces.size(); i++) {
				
				// Get the next name
				Attribute nextAttr = (Attribute) namespaces.get(i);
				String namespaceKey = nextAttr.getName();
				
				String namespaceUri = nextAttr.getValue();
				
				// Get the "xml" namespace
				if (namespaceUri.equalsIgnoreCase("http://www.w3.org/2001/XMLSchema")) {
					// The attribute name becomes the QName local part, so an attribute named
					// xmlns:xsd gives a local part of "xmlns:xsd". The URI test runs first, so a
					// targetNamespace equal to the schema URI sets the xml namespace instead.
					wsdlTypes.setXmlNamespace(new QName(namespaceUri, namespaceKey));
				}
				// Get the WSDL namespace
				else if (namespaceKey.equalsIgnoreCase("targetNamespace")) {
					wsdlTypes.setLocalNamespace(new QName(namespaceUri, namespaceKey));
				}
			}
			
			// Now, parse this element's children:
			Vector childElemList = new Vector();
			Vector elemList = rootElem.getChildren();
			// Children of every schema element go into one list, in document order. Non-element
			// nodes are skipped.
			for (i = 0; i < elemList.size(); i++) {
				// Cast as an element
				Node nextNode = (Node) elemList.get(i);
				if (nextNode instanceof Element) {
					Element nextElem = (Element) nextNode;
					
					// Get the "schema" children
					if (WsFactory.removePrefix(nextElem.getName()).equals("schema")) {
						childElemList.addAll(nextElem.getChildren());
					}
				}
			}
			
			// Parse the children looking for types
			elemList = childElemList;
			// Only top-level element, complexType and simpleType entries are parsed. Other schema
			// children are ignored, and a null result from the parameter parser is not added.
			for (i = 0; i < elemList.size(); i++) {
				// Cast as an element
				Node nextNode = (Node) elemList.get(i);
				if (nextNode instanceof Element) {
					Element nextElem = (Element) nextNode;
					
					// Get the "element" children
					if (WsFactory.removePrefix(nextElem.getName()).equals("element")) {
						WsdlParamInfo paramInfo = paramParser.parse(nextElem);
						if (paramInfo != null) {
							wsdlTypes.addType(paramInfo);
						}
					}
					// Get the "complexType" children
					else if (WsFactory.removePrefix(nextElem.getName()).equals("complexType")) {
						WsdlParamInfo paramInfo = paramParser.parse(nextElem);
						if (paramInfo != null) {
							wsdlTypes.addType(paramInfo);
						}
					}
					// Get the "simpleType" children
					else if (WsFactory.removePrefix(nextElem.getName()).equals("simpleType")) {
						WsdlParamInfo paramInfo = paramParser.parse(nextElem);
						if (paramInfo != null) {
							wsdlTypes.addType(paramInfo);
						}
					}
				}
			}
		}
		catch (Exception ex) {
			// Write the exception to the "log"
			ExceptionHandler.handleException(logger, "Error", "parse", null, ex);
			
			// Print the message
			if (logger.getDebug()) {
				// The error is logged by the handler, logged again in debug mode, and then
				// rethrown unchanged, so callers still get the original exception.
				LoggerHandler.debugMessage(logger, "Error", "parse", null);
				LoggerHandler.debugError(logger, "Error", ex);
			}
			
			// Rethrow the exception
			throw ex;
		}
		
		// Return
		return wsdlTypes;
	}
}
