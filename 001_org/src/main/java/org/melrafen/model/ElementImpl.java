/*
 * Keeps an XML element in memory: a name, attributes in insertion order, its own text and a live
 * list of child nodes, with a link to its parent so an element sits under one parent at a time.
 * Text is held twice for mixed content: appendText adds parsed data to the text field and, when
 * asked, as a TextImpl child, while setText replaces the text and drops those children.
 * hasChildren and the child lookups count element children only.
 */
package org.melrafen.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.melrafen.abs.Attribute;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class ElementImpl extends Element {
	
	private String name;
	/**
	 * Starts empty rather than null, so getText and the writer can test isEmpty directly.
	 */
	private String text = "";
	private final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private final Vector<Node> children = new Vector<Node>();
	private ElementImpl parent;
	
	public ElementImpl(final String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setName(final String name) {
		this.name = name;
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public void setText(final String text) {
		this.text = (text == null) ? "" : text;
		// Dropping text children stops the text field and the child list from disagreeing after a
		// mixed element is given new text.
		children.removeIf(n -> n instanceof TextImpl);
	}
	
	/** Adds parsed character data: a leaf keeps it as its text, a mixed element as a child too. */
	void appendText(final String data, final boolean asChild) {
		text = text + data;
		if (asChild) {
			children.add(new TextImpl(data));
		}
	}
	
	@Override
	public String getValue() {
		// A leaf returns its text field; an element with child elements joins its children's
		// values, so its own text shows only through TextImpl children.
		if (!hasChildren()) {
			return text;
		}
		final StringBuilder value = new StringBuilder();
		for (Node child : children) {
			value.append(child.getValue());
		}
		return value.toString();
	}
	
	@Override
	public Vector<Node> getChildren() {
		return children;
	}
	
	@Override
	public boolean hasChildren() {
		for (Node child : children) {
			if (child instanceof Element) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Element getChild(final String childName) {
		for (Node child : children) {
			if ((child instanceof Element) && ((Element) child).getName().equals(childName)) {
				return (Element) child;
			}
		}
		return null;
	}
	
	@Override
	public Element getElementChildAtIndex(final int index) {
		int count = 0;
		for (Node child : children) {
			// count grows only on element children, so index 1 skips text nodes and returns the
			// second element; any index with no match falls through to the exception.
			if ((child instanceof Element) && (count++ == index)) {
				return (Element) child;
			}
		}
		throw new IndexOutOfBoundsException("No child element at index " + index + " of " + name);
	}
	
	@Override
	public void addContent(final Node node) {
		if (node instanceof ElementImpl) {
			((ElementImpl) node).detach();
			((ElementImpl) node).parent = this;
		}
		children.add(node);
	}
	
	@Override
	public String getAttributeValue(final String attrName) {
		return attributes.get(attrName);
	}
	
	@Override
	public void setAttribute(final String attrName, final String value) {
		if (value == null) {
			attributes.remove(attrName); // an attribute without a value is not kept
		} else {
			attributes.put(attrName, value);
		}
	}
	
	@Override
	public List<Attribute> getAttributeList() {
		final ArrayList<Attribute> list = new ArrayList<Attribute>();
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			list.add(new AttributeImpl(entry.getKey(), entry.getValue()));
		}
		return list;
	}
	
	@Override
	public Element detach() {
		if (parent != null) {
			// Vector.remove matches by equals, which ElementImpl does not override, so this very
			// element is removed.
			parent.children.remove(this);
			parent = null;
		}
		return this;
	}
	
	@Override
	public Object clone() {
		final ElementImpl copy = new ElementImpl(name);
		copy.text = text;
		copy.attributes.putAll(attributes);
		for (Node child : children) {
			// Each cloned child is added through addContent, so the copies get this copy as parent
			// while the copy itself has none.
			copy.addContent((Node) child.clone());
		}
		return copy;
	}
	
}
