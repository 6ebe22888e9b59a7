package org.calvelin.util.classloader;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

/**
 * <p>
 * <b>Title</b>: LoadObject<br>
 * <b>Description</b>: Creates an object of a class by name, looking for the
 * class in the jar files given as well as in the program's own.<br>
 * </p>
 *
 */
public class LoadObject {
	
	/**
	 * Creates an object of the class with the constructor that takes the parameters passed.
	 * @param jarPaths URLs of the jar files to load the class from, may be empty.
	 * @param className the full class name.
	 * @param params the constructor parameters, may be empty.
	 * @return the new object.
	 */
	public static Object loadObject(ArrayList<String> jarPaths, String className, ArrayList<Object> params) throws Exception {
		ClassLoader loader = LoadObject.class.getClassLoader();
		// jarPaths must not be null. Each entry must be a well-formed URL, or new URL throws.
		if (!jarPaths.isEmpty()) {
			URL[] jarUrls = new URL[jarPaths.size()];
			for (int i = 0; i < jarPaths.size(); i++)
				jarUrls[i] = new URL(jarPaths.get(i));
			// The jar loader asks the program's loader first, so a class found in both comes from
			// the program.
			loader = new URLClassLoader(jarUrls, loader);
		}
		// initialize true runs the static initializers of the class here.
		Class<?> loadClass = Class.forName(className, true, loader);
		
		// The first matching public constructor is used. getConstructors has no fixed order, so
		// when two match, either may be chosen.
		for (Constructor<?> nextConstructor : loadClass.getConstructors()) {
			Class<?>[] paramTypes = nextConstructor.getParameterTypes();
			boolean matches = (paramTypes.length == params.size());
			for (int i = 0; matches && i < paramTypes.length; i++) {
				Object nextParam = params.get(i);
				// null matches any non-primitive parameter. wrap turns int into Integer, so an
				// Integer argument matches an int parameter.
				matches = (nextParam == null && !paramTypes[i].isPrimitive()) || MethodType.methodType(paramTypes[i]).wrap().returnType().isInstance(nextParam);
			}
			if (matches)
				return nextConstructor.newInstance(params.toArray());
		}
		throw new NoSuchMethodException("No constructor of " + className + " takes " + params.size() + " such parameters");
	}
}
