/*
 * Parses XML text or streams into ElementImpl trees with the JDK's SAX parser, and writes trees
 * back as compact or indented text without a declaration. Parsing runs through TreeBuilder, which
 * buffers characters and each open element's content until its end tag, and only then decides
 * whether text is the element's own text or mixed-content children. Writing recurses through
 * write, which escapes attribute values and text; removeStringSpec strips a leading declaration.
 */
package org.melrafen.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.melrafen.abs.Attribute;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads XML text into elements and writes elements back to text, on the JDK's own parser.
 */
public class XmlHandler {
	
	private static final String INDENT = "  ";
	
	public static Element stringToElement(final String xml) throws Exception {
		// The string is encoded to UTF-8 bytes because the parser reads a byte stream.
		return elementFromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
	
	public static Element elementFromStream(final InputStream stream) throws Exception {
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// Without namespace awareness qName keeps its prefix, so names such as bpel:invoke are
		// stored as written.
		factory.setNamespaceAware(false);
		// These features keep the parser from loading external DTDs and entities; a parser that
		// does not recognise one of them throws here.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		final SAXParser parser = factory.newSAXParser();
		final TreeBuilder builder = new TreeBuilder();
		parser.parse(stream, builder);
		// root is the first element started; a malformed document throws from parse before this.
		return builder.root;
	}
	
	/** The element as indented text, without the XML declaration. */
	public static String xmlToFormattedString(final Element element) throws Exception {
		final StringBuilder out = new StringBuilder();
		write(element, out, 0, true);
		return out.toString();
	}
	
	/** The element as compact text, without the XML declaration. */
	public static String xmlToString(final Element element) throws Exception {
		final StringBuilder out = new StringBuilder();
		write(element, out, 0, false);
		return out.toString();
	}
	
	/** Removes a leading XML declaration. */
	public static String removeStringSpec(final String xml) {
		final String trimmed = xml.trim();
		if (trimmed.startsWith("<?xml")) {
			// Example: <?xml version="1.0"?><a/> returns <a/>; without a closing ?> the input is
			// returned as it came, untrimmed.
			final int end = trimmed.indexOf("?>");
			if (end >= 0) {
				return trimmed.substring(end + 2).trim();
			}
		}
		return xml;
	}
	
	private static void write(final Element element, final StringBuilder out, final int depth, final boolean pretty) {
		final String indent = pretty ? INDENT.repeat(depth) : "";
		out.append(indent).append('<').append(element.getName());
		for (Attribute attribute : element.getAttributeList()) {
			out.append(' ').append(attribute.getName()).append("=\"").append(escape(attribute.getValue(), true)).append('"');
		}
		// A copy, so placing the element's text among the children below leaves the live list
		// unchanged.
		final ArrayList<Node> children = new ArrayList<Node>(element.getChildren());
		final String text = element.getText();
		// An element with no child elements prints its text field, as <a>x</a>, or <a /> when that
		// is empty.
		if (!element.hasChildren()) {
			if (text.isEmpty()) {
				out.append(" />");
			} else {
				out.append('>').append(escape(text, false)).append("</").append(element.getName()).append('>');
			}
			return;
		}
		out.append('>');
		boolean hasTextNodes = false;
		for (Node child : children) {
			hasTextNodes |= (child instanceof TextImpl);
		}
		// A mixed element with no TextImpl children, such as one given text by setText, still
		// shows its text, placed before its first child.
		if (!hasTextNodes && !text.isEmpty()) {
			children.add(0, new TextImpl(text));
		}
		for (Node child : children) {
			if (pretty) {
				out.append('\n');
			}
			if (child instanceof Element) {
				write((Element) child, out, depth + 1, pretty);
			} else if (pretty) {
				// Indented output trims each text piece onto its own line, so surrounding
				// whitespace is lost; compact output keeps it.
				out.append(indent).append(INDENT).append(escape(child.getValue().trim(), false));
			} else {
				out.append(escape(child.getValue(), false));
			}
		}
		if (pretty) {
			out.append('\n').append(indent);
		}
		out.append("</").append(element.getName()).append('>');
	}
	
	/**
	 * Attribute values also escape quotes, newlines and tabs so they survive attribute
	 * normalisation; in text these stay literal. Example: a"b becomes a&quot;b in an attribute but
	 * stays a"b in text.
	 */
	public static String escape(final String value, final boolean attribute) {
		final StringBuilder out = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '\r': out.append("&#xD;"); break;
				case '"': out.append(attribute ? "&quot;" : "\""); break;
				case '\n': out.append(attribute ? "&#xA;" : "\n"); break;
				case '\t': out.append(attribute ? "&#x9;" : "\t"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Builds the tree: text that is whitespace only between child elements is dropped,
	 * a leaf element's text is its text.
	 */
	private static class TreeBuilder extends DefaultHandler {
		
		/**
		 * One list per open element holding its child elements and text pieces in order until its
		 * end tag; this stack and elements are pushed and popped together.
		 */
		private final Deque<ArrayList<Object>> contents = new ArrayDeque<ArrayList<Object>>();
		private final Deque<ElementImpl> elements = new ArrayDeque<ElementImpl>();
		private final StringBuilder text = new StringBuilder();
		private ElementImpl root;
		
		@Override
		public void startElement(final String uri, final String localName, final String qName, final Attributes attrs) {
			// Text read before a start tag belongs to the enclosing element, so it is flushed
			// before the new element is added.
			flushText();
			final ElementImpl element = new ElementImpl(qName);
			for (int i = 0; i < attrs.getLength(); i++) {
				element.setAttribute(attrs.getQName(i), attrs.getValue(i));
			}
			if (!contents.isEmpty()) {
				contents.peek().add(element);
			} else {
				root = element;
			}
			elements.push(element);
			contents.push(new ArrayList<Object>());
		}
		
		@Override
		public void characters(final char[] ch, final int start, final int length) {
			// SAX may split one run of text over several calls, so pieces are gathered until the
			// next tag.
			text.append(ch, start, length);
		}
		
		@Override
		public void endElement(final String uri, final String localName, final String qName) {
			flushText();
			final ElementImpl element = elements.pop();
			final ArrayList<Object> content = contents.pop();
			// mixed is true once any child element was seen; then whitespace-only pieces are
			// dropped and the rest become text children as well as text. Example: <a>\n<b/>\n</a>
			// keeps only b, while <a> x </a> keeps " x " as its text.
			boolean mixed = false;
			for (Object item : content) {
				mixed |= (item instanceof Element);
			}
			for (Object item : content) {
				if (item instanceof ElementImpl) {
					element.addContent((ElementImpl) item);
				} else if (!mixed) {
					element.appendText((String) item, false);
				} else if (!((String) item).trim().isEmpty()) {
					element.appendText((String) item, true);
				}
			}
		}
		
		private void flushText() {
			// Text outside the root has no open list and is dropped.
			if ((text.length() > 0) && !contents.isEmpty()) {
				contents.peek().add(text.toString());
			}
			text.setLength(0);
		}
	}
	
}
