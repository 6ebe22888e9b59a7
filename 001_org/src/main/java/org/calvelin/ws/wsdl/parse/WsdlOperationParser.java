/*
 * Fills a WsdlModel with one operation read from an XML element and its direct children, and
 * returns nothing. parse finds or creates the WsdlOperation named by the element's name attribute.
 * It then walks the children, matching their names case-insensitively, and sets SOAP action,
 * style, documentation, input and output use, message parameters and faults on that one shared
 * operation object. Any exception is logged through ExceptionHandler and rethrown unchanged.
 */
package org.calvelin.ws.wsdl.parse;

import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlModel;
import org.calvelin.ws.wsdl.model.WsdlOperation;
import org.calvelin.ws.wsdl.model.WsdlParamInfo;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class WsdlOperationParser {
	private static Logger logger = LoggerHandler.getLogger(WsdlOperationParser.class.getName());

	static {
		// Debug is switched on when the class loads, so the extra debug logging in the catch block
		// runs unless other code turns it off.
		logger.setDebug(true);
	}
	
	public void parse(Element rootElem, WsdlModel wsdlModel) throws Exception {
		WsdlParamInfo paramInfo = null;
		
		try {
			WsdlFaultParser faultParser = new WsdlFaultParser();		
			String name = WsFactory.removePrefix(rootElem.getAttributeValue("name"));
			String pattern = WsFactory.removePrefix(rootElem.getAttributeValue("pattern"));
			String style = WsFactory.removePrefix(rootElem.getAttributeValue("style"));			
			WsdlOperation operation = null;
				
			// An element with a missing or empty name is skipped entirely: nothing is added to the
			// model and no error is raised.
			if (name != null && !name.equals("")) {
				operation = wsdlModel.getOperation(name);
				// An operation already in the model is reused as is. The pattern and style
				// attributes are applied only when a new operation is created here, though a child
				// operation element can still set style later.
				if (operation == null) {
					operation = new WsdlOperation(wsdlModel, name);
					if (pattern != null && !pattern.equals(""))
						operation.setPattern(pattern);
					if (style != null && !style.equals(""))
						operation.setStyle(style);
					wsdlModel.addOperation(operation);
				}		
				
				// Only direct children are examined; non-element nodes such as text are ignored,
				// and so is any element whose name matches none of the branches below.
				Vector elemList = rootElem.getChildren();
				
				for (int i = 0; i < elemList.size(); i++) {
					Node nextElem = (Node)elemList.get(i);
					if (nextElem instanceof Element) {
						if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("operation")) {
							String soapAction = WsFactory.removePrefix(((Element)nextElem).getAttributeValue("soapAction"));
							// A style on a child operation element overrides any style set from
							// the outer element's attribute.
							style = WsFactory.removePrefix(((Element)nextElem).getAttributeValue("style"));
							if (soapAction != null && !soapAction.equals(""))
								operation.setSoapAction(soapAction);
							if (style != null && !style.equals(""))
								operation.setStyle(style);
						} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("documentation")) {
							operation.setDocumentation(((Element)nextElem).getText());							
						} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("input")) {
							Vector elemList2 = ((Element)nextElem).getChildren();
							for (int j = 0; j < elemList2.size(); j++) {
								Node nextNode = (Node)elemList2.get(j);
								if (nextNode instanceof Element) {
									if (WsFactory.removePrefix(((Element)nextNode).getName()).equalsIgnoreCase("body")) {
										String use = WsFactory.removePrefix(((Element)nextNode).getAttributeValue("use"));
										if (use != null && !use.equals(""))
											operation.setInputUse(use);
									}	
								}
							}
							// Reuses the name variable for the message name; the operation was
							// already fetched, so the earlier value is no longer needed.
							name = WsFactory.removePrefix(((Element)nextElem).getAttributeValue("message"));
							if (name != null && !name.equals("")) {
								paramInfo = operation.getParameter(name);
								// A parameter keeps the direction it got when first added: if
								// message X is met as input here and later as output, the second
								// lookup finds X and it stays input.
								if (paramInfo == null) {
									paramInfo = new WsdlParamInfo(name);
									paramInfo.setInOut("input");
									operation.addParameter(paramInfo);
								}
							}
						} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("output")) {
							Vector elemList2 = ((Element)nextElem).getChildren();
							for (int j = 0; j < elemList2.size(); j++) {
								Node nextNode = (Node)elemList2.get(j);
								if (nextNode instanceof Element) {
									if (WsFactory.removePrefix(((Element)nextNode).getName()).equalsIgnoreCase("body")) {
										String use = WsFactory.removePrefix(((Element)nextNode).getAttributeValue("use"));
										if (use != null && !use.equals(""))
											operation.setOutputUse(use);
									}
								}
							}
							name = WsFactory.removePrefix(((Element)nextElem).getAttributeValue("message"));
							if (name != null && !name.equals("")) {
								paramInfo = operation.getParameter(name);
								if (paramInfo == null) {
									paramInfo = new WsdlParamInfo(name);
									paramInfo.setInOut("output");
									operation.addParameter(paramInfo);
								}
							}
						} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("infault")) {
							// With several infault or outfault children, each one replaces the
							// previous, so the last in document order wins.
							operation.setInFault(faultParser.parse((Element)nextElem));
						} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equalsIgnoreCase("outfault")) {
							operation.setOutFault(faultParser.parse((Element)nextElem));
						}
					}
				}
			}
		} catch (Exception ex) {
			ExceptionHandler.handleException(logger, "Error", "parse", null, ex);
			// Debug details are logged after the handler call, then the original exception is
			// rethrown so callers still see the failure.
			if (logger.getDebug()) {
				LoggerHandler.debugMessage(logger, "Error", "parse", null);
				LoggerHandler.debugError(logger, "Error", ex);
			}
			throw ex;
		}
	}
}
