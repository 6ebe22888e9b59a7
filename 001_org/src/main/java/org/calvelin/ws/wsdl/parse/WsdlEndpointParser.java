package org.calvelin.ws.wsdl.parse;

import java.util.Vector;

import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlEndpoint;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * Parse a wsdl "port" (or "endpoint") tag.
 */
public class WsdlEndpointParser {
	
	/**
	 * @return the endpoint, or null when the tag has no name.
	 */
	public WsdlEndpoint parse(Element rootElem) throws Exception {
		// A missing or empty name drops the whole port, whatever else the tag holds.
		String name = WsFactory.removePrefix(rootElem.getAttributeValue("name"));
		if (name == null || name.equals(""))
			return null;
		
		// a WSDL 2.0 endpoint has an address attribute, a WSDL 1.1 port a soap:address child
		String address = rootElem.getAttributeValue("address");
		Vector<Node> elemList = rootElem.getChildren();
		// The last address child found wins over the attribute. With neither, or with no location,
		// address is null.
		for (int i = 0; i < elemList.size(); i++) {
			Node nextNode = elemList.get(i);
			if (nextNode instanceof Element && WsFactory.removePrefix(((Element)nextNode).getName()).equals("address"))
				address = ((Element)nextNode).getAttributeValue("location");
		}
		return new WsdlEndpoint(name, WsFactory.removePrefix(rootElem.getAttributeValue("binding")), address);
	}
}
