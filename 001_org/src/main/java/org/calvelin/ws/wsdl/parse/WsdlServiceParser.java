/*
 * Builds a WsdlService from a service element, taking its name and interface attributes and adding
 * one WsdlEndpoint for each port child that WsdlEndpointParser turns into a non-null result.
 * Errors are logged and rethrown.
 */
package org.calvelin.ws.wsdl.parse;

import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calvelin.ws.WsFactory;
import org.calvelin.ws.wsdl.model.WsdlEndpoint;
import org.calvelin.ws.wsdl.model.WsdlService;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class WsdlServiceParser {
	private static Logger logger = LoggerHandler.getLogger(WsdlServiceParser.class.getName());

	static {
		logger.setDebug(true);
	}
	
	public WsdlService parse(Element rootElem) throws Exception {
		try {
			WsdlEndpoint wsdlEndpoint = null;
			WsdlService wsdlService = null;
			WsdlEndpointParser endpointParser = new WsdlEndpointParser();
				
			// Returns null when the root is not a service element, compared case-insensitively, or
			// has no non-empty name.
			if (WsFactory.removePrefix(rootElem.getName()).equalsIgnoreCase("service")) {
				String nextName = WsFactory.removePrefix(rootElem.getAttributeValue("name"));
				if (nextName != null && !nextName.equals("")) {
					wsdlService = new WsdlService(nextName);
					nextName = WsFactory.removePrefix(rootElem.getAttributeValue("interface"));
					if (nextName != null && !nextName.equals(""))
						wsdlService.setServiceInterface(nextName);
					Vector elemList = rootElem.getChildren();
					
					for (int i = 0; i < elemList.size(); i++) {
						Node nextElem = (Node)elemList.get(i);
						if (nextElem instanceof Element) {
							 // Unlike the root check, child names are compared case-sensitively,
							 // so a child named Port or Documentation is ignored; with several
							 // documentation children the last one wins.
							 if (WsFactory.removePrefix(((Element)nextElem).getName()).equals("documentation")) {
								wsdlService.setDocumentation(((Element)nextElem).getText());
							} else if (WsFactory.removePrefix(((Element)nextElem).getName()).equals("port")) {	
								wsdlEndpoint = endpointParser.parse((Element)nextElem);
								// Ports for which the endpoint parser returns null are dropped
								// without error.
								if (wsdlEndpoint != null)
									wsdlService.addEndPoint(wsdlEndpoint);
							}
						}
					}
				}
			}
			return wsdlService;
		} catch (Exception ex) {
			ExceptionHandler.handleException(logger, "Error", "parse", null, ex);
			if (logger.getDebug()) {
				LoggerHandler.debugMessage(logger, "Error", "parse", null);
				LoggerHandler.debugError(logger, "Error", ex);
			}
			throw ex;
		}
	}
}
