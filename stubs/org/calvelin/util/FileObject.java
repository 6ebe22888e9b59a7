/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the file helper: the URLs of jar files on a server.
 * Only the members the Textflo code calls.
 */
package org.calvelin.util;

import java.net.URL;
import java.util.ArrayList;

/**
 * Finds files on a licas server.
 */
public class FileObject {
	
	/**
	 * Returns the URLs on the server of the jar files named (one name, or several separated by ';').
	 */
	public static ArrayList<String> getAllJarFilePaths(String jarFile, String serverURL) throws Exception {
		ArrayList<String> jarPaths = new ArrayList<String>();
		for (String nextJar : jarFile.split(";"))
			jarPaths.add(new URL(new URL(serverURL), nextJar.trim()).toString());
		return jarPaths;
	}
}
