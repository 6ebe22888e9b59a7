/*
 * Supplies the tree model's objects to code that works through XMLFactory: elements are
 * ElementImpl, nodes TextImpl and attributes AttributeImpl. Readers only open a character stream
 * over a string, a given stream or a file; building elements from it is left to the caller. The
 * writers and the document returned here carry no behaviour of their own.
 */
package org.melrafen.model;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.melrafen.abs.Attribute;
import org.melrafen.abs.Document;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.abs.XMLReader;
import org.melrafen.abs.XMLWriter;

/**
 * The XML factory the application uses: elements, text and attributes of its own tree model.
 */
public class XMLFactoryImpl extends XMLFactory {
	
	@Override
	public XMLReader createReader() throws Exception {
		// With no xml the reader falls back to the text or path later passed to openStream.
		return createReader(null, null);
	}
	
	@Override
	public XMLReader createReader(final InputStream is) throws Exception {
		return new XMLReader() {
			@Override
			public Reader openStream(final String xml, final String path) {
				// The given stream is decoded as UTF-8; the arguments to openStream play no part.
				return new InputStreamReader(is, StandardCharsets.UTF_8);
			}
		};
	}
	
	@Override
	public XMLReader createReader(final String xml, final String validator) throws Exception {
		return new XMLReader() {
			@Override
			public Reader openStream(final String text, final String path) throws Exception {
				if (text != null) {
					return new StringReader(text);
				}
				if (xml != null) {
					return new StringReader(xml);
				}
				// A null path here makes FileInputStream throw.
				return new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
			}
		};
	}
	
	@Override
	public XMLWriter createWriter() throws Exception {
		return new XMLWriter() {};
	}
	
	@Override
	public XMLWriter createWriter(final OutputStream os) throws Exception {
		return new XMLWriter() {};
	}
	
	@Override
	public Document createDocument() throws Exception {
		return new Document() {};
	}
	
	@Override
	public Attribute createAttribute(final String name, final String value) {
		return new AttributeImpl(name, value);
	}
	
	@Override
	public Node createNode() {
		return new TextImpl("");
	}
	
	@Override
	public Node createNode(final String elementData) {
		return new TextImpl(elementData);
	}
	
	@Override
	public Element createElement() {
		return new ElementImpl("");
	}
	
	@Override
	public Element createElement(final String name) {
		return new ElementImpl(name);
	}
	
	@Override
	public Element createElement(final String name, final String content) {
		final Element element = new ElementImpl(name);
		// setText turns null content into empty text.
		element.setText(content);
		return element;
	}
	
}
