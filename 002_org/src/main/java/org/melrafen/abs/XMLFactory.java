package org.melrafen.abs;

import java.io.InputStream;
import java.io.OutputStream;

import org.melrafen.model.XMLFactoryImpl;

/**
 * Sets up static methods to create objects.
 * @see Node
 * @see Element
 * @see Attribute
 * @see XMLReader
 * @see XMLWriter
 * @see Document
 */
public abstract class XMLFactory {
	/**
	 * Created eagerly with the implementation class. It is volatile so that a replacement assigned
	 * by a subclass is seen by all threads calling getInstance.
	 */
	protected static volatile XMLFactory singleton = new XMLFactoryImpl();
	/**
	 * Every create method is reached through this shared instance.
	 */
	public static XMLFactory getInstance() {
		return singleton;
	}
	/**
	 * Create a new XML reader.
	 * @return XMLReader the new reader object.
	 */
	public abstract XMLReader createReader() throws Exception;
	/**
	 * The reader reads its XML from the given stream.
	 */
	public abstract XMLReader createReader(InputStream is) throws Exception;
	public abstract XMLReader createReader(String xml, String validator) throws Exception;
	/**
	 * Create a new XML writer.
	 * @return XMLWriter the new writer object.
	 */
	public abstract XMLWriter createWriter() throws Exception;
	/**
	 * The writer writes its output to the given stream.
	 */
	public abstract XMLWriter createWriter(OutputStream os) throws Exception;
	/**
	 * Create a new XML Document.
	 * @return Document the new Document object.
	 */
	public abstract Document createDocument() throws Exception;
	/**
	 * Create a new attribute (used by elements).
	 * @return Attribute the new object.
	 */
	public abstract Attribute createAttribute(String name, String value);
	/**
	 * Create a new node (used by elements).
	 * @return Node the new node object.
	 */
	public abstract Node createNode();
	/**
	 * Create a new node (used by elements) with given contents.
	 * @param elementData to put into the node.
	 * @return Node the new node object.
	 */
	public abstract Node createNode(String elementData);
	/**
	 * Create a new element.
	 * @return the new element.
	 */
	public abstract Element createElement();
	/**
	 * Create a new element with given name.
	 * @param name to set for the element.
	 * @return the new element.
	 */
	public abstract Element createElement(String name);
	/**
	 * Create a new element with given name and content.
	 * @param name to set for the element.
	 * @param content to set for the element.
	 * @return the new element.
	 */
	public abstract Element createElement(String name, String content);
}
