package org.calvelin.ws.wsdl.parse;

import java.util.Vector;

import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlParamInfo;
import org.calvelin.ws.wsdl.model.WsdlTypes;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * Parse a schema "element", "complexType" or "simpleType" tag of the wsdl "types".
 */
public class WsdlParameterParser {
	
	private final WsdlTypes wsdlTypes;
	
	/**
	 * @param theTypes the types the parsed parameters belong to.
	 */
	public WsdlParameterParser(WsdlTypes theTypes) {
		wsdlTypes = theTypes;
	}
	
	/**
	 * @return the parameter with its type and the elements it is made of, or null when the tag has no name.
	 */
	public WsdlParamInfo parse(Element rootElem) throws Exception {
		String name = rootElem.getAttributeValue("name");
		// A nameless tag gives null, and addParts then leaves it out of the parts.
		if (name == null || name.equals(""))
			return null;
		
		WsdlParamInfo paramInfo = new WsdlParamInfo(name);
		// With no type attribute, the type stays null.
		paramInfo.setType(WsFactory.removePrefix(rootElem.getAttributeValue("type")));
		addParts(rootElem, paramInfo);
		return paramInfo;
	}
	
	// the "element" tags found below the tag (through complexType, sequence, all ...) are the parts
	private void addParts(Element parentElem, WsdlParamInfo paramInfo) throws Exception {
		Vector<Node> elemList = parentElem.getChildren();
		for (int i = 0; i < elemList.size(); i++) {
			Node nextNode = elemList.get(i);
			if (nextNode instanceof Element) {
				Element nextElem = (Element)nextNode;
				// A nested element is parsed in full, so its own inner elements become its parts,
				// not this one's.
				if (WsFactory.removePrefix(nextElem.getName()).equals("element")) {
					WsdlParamInfo part = parse(nextElem);
					if (part != null)
						paramInfo.getParts().add(part);
				}
				else {
					// Other tags, such as complexType or sequence, are walked through, and their
					// elements are added to this same parameter.
					addParts(nextElem, paramInfo);
				}
			}
		}
	}
}
