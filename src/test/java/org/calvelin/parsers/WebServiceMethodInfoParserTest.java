/*
 * Fills each settable field of a WsMethodInfo, serializes it, turns the element into XML text,
 * parses that text back and compares the fields one by one.
 */
package org.calvelin.parsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.calvelin.ws.WsMethodInfo;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

/** A SOAP method description written to XML text and read back. */
public class WebServiceMethodInfoParserTest {

	@Test
	public void methodInfoReadsBack() throws Exception {
		WsMethodInfo info = new WsMethodInfo();
		info.setMethodName("add");
		info.setReturnType("int");
		// Two parameter types are given, so the list compare below also checks that their order
		// survives.
		info.setParamTypes(new ArrayList<String>(Arrays.asList("int", "java.lang.String")));
		info.setWsUsername("ann");
		info.setPassword("pw");
		info.setSoapWebService("CounterService");
		info.setSoapEndpointAddress("http://127.0.0.1:8080/counter");
		info.setSoapActionUri("urn:counter#add");
		info.setNamespace("urn:counter");
		// Five entries are set, so the array read back shows how many are kept.
		info.setLocalWS(new String[] {"a", "b", "c", "d", "e"});

		WebServiceMethodInfoParser parser = new WebServiceMethodInfoParser();
		// Parsing text rather than the serialized element makes the parser read the form that
		// would be stored.
		WsMethodInfo back = (WsMethodInfo)parser.parse(XmlHandler.stringToElement(XmlHandler.xmlToString(parser.serialize(info))));

		assertEquals("add", back.getMethodName());
		assertEquals("int", back.getReturnType());
		assertEquals(info.getParamTypes(), back.getParamTypes());
		assertEquals("ann", back.getWsUsername());
		assertEquals("pw", back.getPassword());
		assertEquals("CounterService", back.getSoapWebService());
		assertEquals("http://127.0.0.1:8080/counter", back.getSoapEndpointAddress());
		assertEquals("urn:counter#add", back.getSoapActionUri());
		assertEquals("urn:counter", back.getNamespace());
		// only the first four local web service values are written
		assertArrayEquals(new String[] {"a", "b", "c", "d"}, back.getLocalWS());
	}
}
