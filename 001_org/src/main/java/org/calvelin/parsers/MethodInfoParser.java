/*
 * Converts the signature in a WsMethodInfo (method name, return type, parameter types) to a
 * Method_Info element, and fills a WsMethodInfo back from one. The endpoint, action, namespace and
 * login fields are neither written nor read. serialize and parseInfo share the tag names, so a
 * change to one must be matched in the other.
 */
package org.calvelin.parsers;

import java.util.Vector;

import org.calvelin.ws.WsMethodInfo;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

/**
 * <p>
 * <b>Title</b>: MethodInfoParser<br>
 * <b>Description</b>: Writes a method signature as a Method_Info tag
 * (Method_Name, Return_Type, Params/Next_Parameter/Parameter_Type) and reads it back.<br>
 * </p>
 *
 */
public class MethodInfoParser {
	
	public Element serialize(WsMethodInfo methodInfo) throws Exception {
		Element rootElem = XMLFactory.getInstance().createElement("Method_Info");
		
		Element nextElem = XMLFactory.getInstance().createElement("Method_Name");
		nextElem.setText(methodInfo.getMethodName());
		rootElem.addContent(nextElem);
		
		// Return_Type is written only when a return type is set, so parseInfo leaves the return
		// type untouched for a method without one.
		if (methodInfo.getReturnType() != null) {
			nextElem = XMLFactory.getInstance().createElement("Return_Type");
			nextElem.setText(methodInfo.getReturnType());
			rootElem.addContent(nextElem);
		}
		
		// Params is always written, even when empty, and each type sits in its own Next_Parameter
		// wrapper in list order, which parseInfo reads back in the same order.
		Element paramsElem = XMLFactory.getInstance().createElement("Params");
		for (int i = 0; i < methodInfo.getParamTypes().size(); i++) {
			nextElem = XMLFactory.getInstance().createElement("Next_Parameter");
			Element typeElem = XMLFactory.getInstance().createElement("Parameter_Type");
			typeElem.setText(methodInfo.getParamTypes().get(i));
			nextElem.addContent(typeElem);
			paramsElem.addContent(nextElem);
		}
		rootElem.addContent(paramsElem);
		return rootElem;
	}
	
	public void parseInfo(Element infoXml, WsMethodInfo methodInfo) throws Exception {
		// Children with other names are skipped, and parameter types are appended to the list
		// already held, so parsing into a WsMethodInfo that has types adds to them rather than
		// replacing them.
		Vector<Node> elemList = infoXml.getChildren();
		for (int i = 0; i < elemList.size(); i++) {
			Node nextNode = elemList.get(i);
			if (nextNode instanceof Element) {
				Element nextElem = (Element)nextNode;
				if (nextElem.getName().equals("Method_Name")) {
					methodInfo.setMethodName(nextElem.getText());
				}
				else if (nextElem.getName().equals("Return_Type")) {
					methodInfo.setReturnType(nextElem.getText());
				}
				else if (nextElem.getName().equals("Params")) {
					Vector<Node> elemList2 = nextElem.getChildren();
					for (int j = 0; j < elemList2.size(); j++) {
						if (elemList2.get(j) instanceof Element) {
							Element typeElem = ((Element)elemList2.get(j)).getChild("Parameter_Type");
							if (typeElem != null)
								methodInfo.getParamTypes().add(typeElem.getText());
						}
					}
				}
			}
		}
	}
}
