/*
 * Builds a WsdlFault from the ref and messageLabel attributes, stripping a namespace prefix from
 * ref only, so "tns:Err" becomes "Err".
 */
package org.calvelin.ws.wsdl.parse;

import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlFault;
import org.melrafen.abs.Element;

/**
 * Parse a wsdl "infault" or "outfault" tag.
 */
public class WsdlFaultParser {
	
	public WsdlFault parse(Element rootElem) throws Exception {
		return new WsdlFault(WsFactory.removePrefix(rootElem.getAttributeValue("ref")), rootElem.getAttributeValue("messageLabel"));
	}
}
