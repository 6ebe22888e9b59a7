package org.calvelin.parsers.types;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * <b>Title</b>: ReflectionParser<br>
 * <b>Description</b>: Names used when methods found by reflection are
 * written as XML tags.<br>
 * </p>
 *
 */
public class ReflectionParser {
	
	/** The names of the methods every object has (those of java.lang.Object). */
	public static final Collection<String> objectMethods = new ArrayList<String>();
	
	static {
		// getMethods lists overloads such as wait once per signature, so each name is added only
		// once.
		for (Method nextMethod : Object.class.getMethods()) {
			if (!objectMethods.contains(nextMethod.getName()))
				objectMethods.add(nextMethod.getName());
		}
	}
	
	/**
	 * Returns the parameter name of a method tag: the tag name without
	 * the "methodName_" prefix that a tag of the method may carry.
	 */
	public static String decodeParameterName(String methodName, String tagName) {
		// Example: method "add" with tag "add_x" gives "x". Tag "addx", or a null methodName,
		// gives the tag unchanged.
		if (methodName != null && tagName.startsWith(methodName + "_"))
			return tagName.substring(methodName.length() + 1);
		return tagName;
	}
}
