/*
 * Converts a WsMethodInfo to and from a "Web_Service_MethodInfo" XML element built through
 * XMLFactory. serialize writes each non-null credential and SOAP field as a named text child, then
 * the LocalWS values, then the element produced by MethodInfoParser for the shared method data.
 * parse walks the children of such an element, collects the field text into locals and hands the
 * "Method_Info" child to MethodInfoParser. It then copies only the non-null collected values onto
 * the new object, so a field left null on write is absent from the XML and stays unset after
 * parsing.
 */
package org.calvelin.parsers;

import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calvelin.ws.WsMethodInfo;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class WebServiceMethodInfoParser implements ParserDef
{
	/**
	 * The argument must be a WsMethodInfo, because the cast at the start fails with
	 * ClassCastException for any other type.
	 */
	public Element serialize(Object toSerialize) throws Exception
	{
		try
		{
			Element rootElem = null;
			MethodInfoParser methodInfoParser = new MethodInfoParser();
			WsMethodInfo methodInfo= (WsMethodInfo)toSerialize;
			
			// Children are appended in a fixed order: Username, Password, Web_Service, Endpoint,
			// Soap_Action, Namespace, LocalWS, then the nested method info element.
			rootElem = XMLFactory.getInstance().createElement("Web_Service_MethodInfo");
			String nextValue = methodInfo.getWsUsername();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Username");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			nextValue = methodInfo.getPassword();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Password");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			nextValue = methodInfo.getSoapWebService();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Web_Service");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			nextValue = methodInfo.getSoapEndpointAddress();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Endpoint");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			nextValue = methodInfo.getSoapActionUri();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Soap_Action");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			nextValue = methodInfo.getNamespace();
			if(nextValue != null)
			{
				Element nextElem = XMLFactory.getInstance().createElement("Namespace");
				nextElem.setText(nextValue);
				rootElem.addContent(nextElem);
			}
			// A LocalWS element is added even for an empty array, which gives an empty container.
			// With six entries, only indexes 0 to 3 get Value children.
			String localWS[] = methodInfo.getLocalWS();
			if(localWS != null)
			{
				// Only the first four local web service values are written
				Element nextElem = XMLFactory.getInstance().createElement("LocalWS");
				rootElem.addContent(nextElem);
				if(localWS.length > 0)
				{
					Element nextElem2 = XMLFactory.getInstance().createElement("Value");
					nextElem2.setText(localWS[0]);
					nextElem.addContent(nextElem2);
				}
				if(localWS.length > 1)
				{
					Element nextElem2 = XMLFactory.getInstance().createElement("Value");
					nextElem2.setText(localWS[1]);
					nextElem.addContent(nextElem2);
				}
				if(localWS.length > 2)
				{
					Element nextElem2 = XMLFactory.getInstance().createElement("Value");
					nextElem2.setText(localWS[2]);
					nextElem.addContent(nextElem2);
				}
				if(localWS.length > 3)
				{
					Element nextElem2 = XMLFactory.getInstance().createElement("Value");
					nextElem2.setText(localWS[3]);
					nextElem.addContent(nextElem2);
				}
			}
			rootElem.addContent(methodInfoParser.serialize(methodInfo));
			return rootElem;
		}
		catch(Exception ex)
		{
			// Rethrows the same exception unchanged, so callers see the original type and stack
			// trace.
			throw ex;
		}
	}
	
	public Object parse(Element toParse) throws Exception
	{
		try
		{
			WsMethodInfo methodInfo= null;
			String username = null;
			String password = null;
			String webService = null;
			String endPoint = null;
			String soapAction = null;
			String namespace = null;
			String localWS[] = null;
			MethodInfoParser methodInfoParser = new MethodInfoParser();
			
			// If the root has any other name, no object is created and every local stays null. All
			// the setters below are then skipped and null is returned.
			if(toParse.getName().equals("Web_Service_MethodInfo"))
			{
				methodInfo = new WsMethodInfo();
				Vector elemList = toParse.getChildren();
				for(int i=0;i<elemList.size();i++)
				{
					Node nextNode = (Node)elemList.get(i);
					// Text and other non-element nodes are skipped. Element names that match no
					// branch fall through and are ignored.
					if(nextNode instanceof Element)
					{
						Element nextElem = (Element)nextNode;
						if(!nextElem.getName().equals("UUID") && !nextElem.getName().equals("Username"))
						{
							if(nextElem.getName().equals("Password"))
							{
								password = nextElem.getText();
							}
							else if(nextElem.getName().equals("Web_Service"))
							{
								webService = nextElem.getText();
							}
							else if(nextElem.getName().equals("Endpoint"))
							{
								endPoint = nextElem.getText();
							}
							else if(nextElem.getName().equals("Soap_Action"))
							{
								soapAction = nextElem.getText();
							}
							else if(nextElem.getName().equals("Namespace"))
							{
								namespace = nextElem.getText();
							}
							else if(nextElem.getName().equals("LocalWS"))
							{
								// The array length equals the number of LocalWS children, with no
								// four-value limit on read. For example, three Value children give
								// an array of length 3, filled in order.
								localWS = new String[nextElem.getChildren().size()];
								for(int j=0;j<nextElem.getChildren().size();j++)
								{
									String nextValue = ((Element)nextElem.getChildren().get(j)).getText();
									localWS[j] = nextValue;
								}
							}
							else if(nextElem.getName().equals("Method_Info"))
							{
								// Method_Info is parsed straight into methodInfo during the loop,
								// while the other fields are applied only after the loop ends.
								methodInfoParser.parseInfo(nextElem,methodInfo);
							}
						}
						else
						{
							// Both UUID and Username elements supply the username
							username = nextElem.getText();
						}
					}
				}
			}
			// If a name appears more than once, the text of its last occurrence is what gets set
			// here, because each match in the loop overwrites the local.
			if(username != null)
			{
				methodInfo.setWsUsername(username);
			}
			if(password != null)
			{
				methodInfo.setPassword(password);
			}
			if(webService != null)
			{
				methodInfo.setSoapWebService(webService);
			}
			if(endPoint != null)
			{
				methodInfo.setSoapEndpointAddress(endPoint);
			}
			if(soapAction != null)
			{
				methodInfo.setSoapActionUri(soapAction);
			}
			if(namespace != null)
			{
				methodInfo.setNamespace(namespace);
			}
			if(localWS != null)
			{
				methodInfo.setLocalWS(localWS);
			}
			return methodInfo;
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}
	
}
