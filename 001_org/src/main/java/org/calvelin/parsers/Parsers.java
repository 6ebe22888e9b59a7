/*
 * Turns values into XML elements and back. serializeToElement first looks for a registered
 * ParserDef by class, then writes collections, maps and arrays recursively and any other value as
 * Data text. parse first looks for a ParserDef by root tag, then rebuilds the value from its Type
 * attribute. Both lookups are filled by the same addParser calls in the static block, so a
 * parser's class and the root tag it writes must be registered together.
 */
package org.calvelin.parsers;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.Condition;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.model.BagOfWords;
import org.calmebex.model.NodeStats;
import org.calmebex.parser.BagOfWordsParser;
import org.calmebex.parser.ConditionParser;
import org.calmebex.tree.KD_Tree;
import org.calmebex.tree.KD_TreeNode;
import org.calmebex.tree.Tree;
import org.calmebex.tree.TreeNode;
import org.calvelin.parsers.sci.KD_TreeNodeParser;
import org.calvelin.parsers.sci.KD_TreeParser;
import org.calvelin.parsers.sci.MetricDatasetParser;
import org.calvelin.parsers.sci.MetricValueParser;
import org.calvelin.parsers.sci.NodeStatsParser;
import org.calvelin.parsers.sci.ReplySetParser;
import org.calvelin.parsers.sci.TreeNodeParser;
import org.calvelin.parsers.sci.TreeParser;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

/**
 * <p>
 * <b>Title</b>: Parsers<br>
 * <b>Description</b>: Writes any value as XML and reads it back. Objects that
 * have a parser are handed to it; lists, maps and arrays are written item by item
 * (List, Map/Entry, Array tags) and other values (numbers, strings, booleans,
 * characters) as a Data tag holding their text, each with its Type.<br>
 * </p>
 *
 */
public class Parsers {
	
	// the parser for each object type, and for each root tag the parser that reads it
	private static final HashMap<Class<?>, ParserDef> classParsers = new HashMap<Class<?>, ParserDef>();
	private static final HashMap<String, ParserDef> tagParsers = new HashMap<String, ParserDef>();
	
	static {
		addParser(MetricValue.class, "Metric_Value", new MetricValueParser());
		addParser(MetricDataset.class, "Metric_Dataset", new MetricDatasetParser());
		addParser(ReplySet.class, "Reply_Set", new ReplySetParser());
		addParser(NodeStats.class, "Stats", new NodeStatsParser());
		addParser(TreeNode.class, "TreeNode", new TreeNodeParser());
		addParser(Tree.class, "Tree", new TreeParser());
		addParser(KD_TreeNode.class, "KD_TreeNode", new KD_TreeNodeParser());
		addParser(KD_Tree.class, "KD_Tree", new KD_TreeParser());
		addParser(BagOfWords.class, "Bag_of_Words", new BagOfWordsParser());
		addParser(Condition.class, "Condition", new ConditionParser());
	}
	
	/**
	 * Registering class and tag in one call keeps the two maps in step; a later call with the same
	 * class or tag replaces the earlier parser.
	 */
	private static void addParser(Class<?> type, String tag, ParserDef parser) {
		classParsers.put(type, parser);
		tagParsers.put(tag, parser);
	}
	
	/**
	 * The value and every nested item, key and map value must be non-null, since getClass on null
	 * throws NullPointerException; interfaces are not searched for parsers, only the class chain.
	 */
	public static Element serializeToElement(Object value) throws Exception {
		// the parser of the class, or of the nearest superclass that has one
		for (Class<?> nextClass = value.getClass(); nextClass != null; nextClass = nextClass.getSuperclass()) {
			if (classParsers.containsKey(nextClass))
				return classParsers.get(nextClass).serialize(value);
		}
		
		Element rootElem;
		// A registered parser is checked first, so a registered class that is also a Collection or
		// Map is written by its parser, not as a List or Map.
		if (value instanceof Collection) {
			rootElem = createElement("List", value.getClass().getName());
			for (Object nextValue : (Collection<?>)value)
				rootElem.addContent(serializeToElement(nextValue));
		}
		else if (value instanceof Map) {
			rootElem = createElement("Map", value.getClass().getName());
			for (Map.Entry<?, ?> nextEntry : ((Map<?, ?>)value).entrySet()) {
				Element entryElem = XMLFactory.getInstance().createElement("Entry");
				entryElem.addContent(serializeToElement(nextEntry.getKey()));
				entryElem.addContent(serializeToElement(nextEntry.getValue()));
				rootElem.addContent(entryElem);
			}
		}
		else if (value.getClass().isArray()) {
			// For an int[] holding 3 and 4 the tag is Array with Type "[I", and Array.get boxes
			// each item, giving two Data children of Type java.lang.Integer with texts 3 and 4.
			rootElem = createElement("Array", value.getClass().getName());
			for (int i = 0; i < Array.getLength(value); i++)
				rootElem.addContent(serializeToElement(Array.get(value, i)));
		}
		else {
			// The text comes from String.valueOf, so parse can rebuild the value only if its type
			// passes isAllowedType for Data.
			rootElem = createElement("Data", value.getClass().getName());
			rootElem.setText(String.valueOf(value));
		}
		return rootElem;
	}
	
	public static Object parse(Element valueXml) throws Exception {
		String tag = valueXml.getName();
		if (tagParsers.containsKey(tag))
			return tagParsers.get(tag).parse(valueXml);
		
		// The class is loaded without running its static initializers, and it must fit the tag's
		// shape per isAllowedType before any instance is made.
		Class<?> type = Class.forName(valueXml.getAttributeValue("Type"), false, Parsers.class.getClassLoader());
		if (!isAllowedType(tag, type))
			throw new Exception("The type " + type.getName() + " is not allowed for the tag " + tag);
		Vector<Node> elemList = valueXml.getChildren();
		if (tag.equals("List")) {
			// List and Map types need an accessible no-argument constructor, and every child node
			// is cast to Element, so the children are expected to be elements only.
			Collection<Object> list = (Collection<Object>)type.getDeclaredConstructor().newInstance();
			for (int i = 0; i < elemList.size(); i++)
				list.add(parse((Element)elemList.get(i)));
			return list;
		}
		else if (tag.equals("Map")) {
			Map<Object, Object> map = (Map<Object, Object>)type.getDeclaredConstructor().newInstance();
			for (int i = 0; i < elemList.size(); i++) {
				Element entryElem = (Element)elemList.get(i);
				// Each Entry holds the key as element child 0 and the value as child 1, the order
				// serializeToElement writes them in.
				map.put(parse(entryElem.getElementChildAtIndex(0)), parse(entryElem.getElementChildAtIndex(1)));
			}
			return map;
		}
		else if (tag.equals("Array")) {
			// Array.set unboxes for primitive component types, so the Integer children of an int[]
			// go back in as ints.
			Object array = Array.newInstance(type.getComponentType(), elemList.size());
			for (int i = 0; i < elemList.size(); i++)
				Array.set(array, i, parse((Element)elemList.get(i)));
			return array;
		}
		else if (tag.equals("Data")) {
			// String and Character are handled apart because neither has a valueOf that takes a
			// String.
			if (type == String.class)
				return valueXml.getText();
			else if (type == Character.class)
				return valueXml.getText().charAt(0);
			// For example Type java.lang.Integer with text 42 calls Integer.valueOf("42"); an enum
			// type uses its static valueOf, which matches a constant name.
			return type.getMethod("valueOf", String.class).invoke(null, valueXml.getText());
		}
		throw new Exception("No parser for the tag " + tag);
	}
	
	private static Element createElement(String tag, String type) {
		Element rootElem = XMLFactory.getInstance().createElement(tag);
		rootElem.setAttribute("Type", type);
		return rootElem;
	}
	
	// whether the type may be built for the tag
	private static boolean isAllowedType(String tag, Class<?> type) {
		// Tags it does not know pass this check, but parse then throws for them at its end.
		if (tag.equals("List"))
			return Collection.class.isAssignableFrom(type);
		if (tag.equals("Map"))
			return Map.class.isAssignableFrom(type);
		if (tag.equals("Array"))
			return type.isArray();
		if (tag.equals("Data"))
			return type == String.class || type == Character.class || type == Boolean.class
					|| type == Byte.class || type == Short.class || type == Integer.class
					|| type == Long.class || type == Float.class || type == Double.class || type.isEnum();
		return true;
	}
}
