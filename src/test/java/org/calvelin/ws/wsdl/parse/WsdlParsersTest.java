/*
 * The WSDL parsers read a small document into the model: WsdlTypesParser handles the types block,
 * WsdlOperationParser adds operations to a shared WsdlModel keyed by operation name, and
 * WsdlServiceParser reads the service with its ports. The interface and binding both describe the
 * operation "add", and parsing both into one model merges them into one WsdlOperation. The soap
 * prefix is declared on the root, so it also applies to the binding and port children handed to
 * the parsers.
 */
package org.calvelin.ws.wsdl.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.calvelin.ws.wsdl.model.WsdlEndpoint;
import org.calvelin.ws.wsdl.model.WsdlModel;
import org.calvelin.ws.wsdl.model.WsdlOperation;
import org.calvelin.ws.wsdl.model.WsdlParamInfo;
import org.calvelin.ws.wsdl.model.WsdlService;
import org.calvelin.ws.wsdl.model.WsdlTypes;
import org.junit.Test;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

/** The service, operations and types of a small WSDL read into the model. */
public class WsdlParsersTest {

	/**
	 * The interface, binding and service all refer to the same operation, add, and the binding
	 * gives it input, output and fault messages.
	 */
	private static final String WSDL = "<definitions name=\"Counter\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
			+ "<types xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:counter\"><xsd:schema>"
			+ "<xsd:element name=\"AddRequest\"><xsd:complexType><xsd:sequence>"
			+ "<xsd:element name=\"amount\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
			+ "<xsd:simpleType name=\"Total\"/></xsd:schema></types>"
			+ "<interface name=\"CounterInterface\"><operation name=\"add\" pattern=\"in-out\"/></interface>"
			+ "<binding name=\"CounterBinding\"><operation name=\"add\">"
			+ "<soap:operation soapAction=\"Counter#add\" style=\"document\"/><documentation>Adds to the count</documentation>"
			+ "<input message=\"tns:AddRequest\"><soap:body use=\"literal\"/></input>"
			+ "<output message=\"tns:AddResponse\"><soap:body use=\"encoded\"/></output>"
			+ "<outfault ref=\"tns:Overflow\" messageLabel=\"Out\"/></operation></binding>"
			+ "<service name=\"CounterService\" interface=\"tns:CounterInterface\"><documentation>Counts things</documentation>"
			+ "<port name=\"CounterPort\" binding=\"tns:CounterBinding\"><soap:address location=\"http://127.0.0.1:8080/counter\"/></port>"
			+ "</service></definitions>";

	@Test
	public void serviceOperationAndTypesReadIntoTheModel() throws Exception {
		Element wsdl = XmlHandler.stringToElement(WSDL);

		WsdlTypes types = new WsdlTypesParser().parse(wsdl.getChild("types"));
		// The xsd prefix declared on the types element gives the XML namespace, and
		// targetNamespace gives the local one.
		assertEquals("http://www.w3.org/2001/XMLSchema", types.getXmlNamespace().getNamespaceURI());
		assertEquals("urn:counter", types.getLocalNamespace().getNamespaceURI());
		// Two types in document order: the AddRequest element and the Total simpleType; the nested
		// amount element becomes a part of AddRequest, not a type of its own.
		assertEquals(2, types.getTypes().size());
		WsdlParamInfo request = types.getTypes().get(0);
		assertEquals("AddRequest", request.getName());
		assertEquals("amount", request.getParts().get(0).getName());
		// The xsd: prefix is dropped from the part's type.
		assertEquals("int", request.getParts().get(0).getType());
		assertEquals("Total", types.getTypes().get(1).getName());

		// the interface and the binding describe the same operation
		WsdlModel model = new WsdlModel();
		WsdlOperationParser operationParser = new WsdlOperationParser();
		// Parsing the interface first creates the operation with its pattern.
		operationParser.parse(wsdl.getChild("interface").getChild("operation"), model);
		WsdlOperation add = model.getOperation("add");
		operationParser.parse(wsdl.getChild("binding").getChild("operation"), model);
		// The binding's parse updates the existing operation in place rather than replacing it.
		assertSame(add, model.getOperation("add"));
		assertEquals("in-out", add.getPattern());
		assertEquals("document", add.getStyle());
		assertEquals("Counter#add", add.getSoapAction());
		assertEquals("Adds to the count", add.getDocumentation());
		assertEquals("literal", add.getInputUse());
		assertEquals("encoded", add.getOutputUse());
		// Parameters are keyed by message name without the tns: prefix, and their direction comes
		// from the enclosing input or output element.
		assertEquals("input", add.getParameter("AddRequest").getInOut());
		assertEquals("output", add.getParameter("AddResponse").getInOut());
		assertEquals("Overflow", add.getOutFault().getRef());

		WsdlService service = new WsdlServiceParser().parse(wsdl.getChild("service"));
		assertEquals("CounterService", service.getName());
		// The interface attribute is also read without its tns: prefix.
		assertEquals("CounterInterface", service.getServiceInterface());
		assertEquals("Counts things", service.getDocumentation());
		WsdlEndpoint port = service.getEndPoints().get(0);
		assertEquals("CounterPort", port.getName());
		assertEquals("CounterBinding", port.getBinding());
		assertEquals("http://127.0.0.1:8080/counter", port.getAddress());
	}

	@Test
	public void soapActionKeepsItsScheme() throws Exception {
		WsdlModel model = new WsdlModel();
		// Unlike the tns: prefixes stripped above, this action holds colons and must come back
		// whole.
		new WsdlOperationParser().parse(XmlHandler.stringToElement("<operation name=\"lookup\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
				+ "<soap:operation soapAction=\"http://127.0.0.1:9090/dict#lookup\"/></operation>"), model);
		assertEquals("http://127.0.0.1:9090/dict#lookup", model.getOperation("lookup").getSoapAction());
	}
}
