/*
 * Converts between XML text and a W3C DOM Document using the JDK's standard factories. parse
 * builds a document from a string, and prettyFormatXml writes one back as indented text.
 */
package org.drarevo.parser;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Reads XML text into a W3C document and writes it back indented.
 */
public class DomParser {
	
	public static Document parse(final String xml) throws Exception {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are switched off, so the parser does not load
		// outside content that entity declarations name.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
	
	/**
	 * The document as indented text; the XML declaration only when asked for.
	 */
	public static String prettyFormatXml(final Document document, final boolean withDeclaration) throws Exception {
		final Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// Sets two spaces per level through a transformer extension key, not one of the standard
		// OutputKeys.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, withDeclaration ? "no" : "yes");
		final StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		// The transformer's output is trimmed of leading and trailing whitespace before it is
		// returned.
		return writer.toString().trim();
	}
	
}
