/*
 * Shared string constants for the package: file extensions, keyword and condition labels, tag and
 * part-of-speech names, compass directions, URL pieces and XML header text. The one method,
 * filePrefix, matches a path against the same URL prefixes defined here and returns the one it
 * starts with.
 */
package org.calmebex.util;

import org.calmebex.model.BagOfWords;
import org.calmebex.model.MetaBagOfWords;

public class TextConst {

	public final static String TEXTTYPE = ".txt";
	public final static String JARTYPE = ".jar";
	public final static String ZIPTYPE = ".zip";
	public final static String XMLTYPE = ".xml";
	public final static String HTMLTYPE = ".html";
	
	public final static String KEYWORDS = "Keywords";
	public final static String KEYWORD = "Keyword";
	
	public final static String AND = "AND";
	public final static String OR = "OR";
	public final static String EQUALS = "Equals";
	public final static String CONTAINS = "Contains";
	public final static String NOTCONTAINS = "Not Contains";
	public final static String NOTEQUALS = "Not Equals";
	
	public final static String BAGOFWORDSTAG = "Bag_of_Words";
	public final static String TYPELISTS = "TypeLists";
	public final static String TYPES = "Types";
	
	/**
	 * Holds the fully qualified class name rather than a literal, so it follows the class if it is
	 * moved or renamed.
	 */
	public final static String BAGOFWORDS = BagOfWords.class.getName();
	public final static String METABAGOFWORDS = MetaBagOfWords.class.getName();
	public final static String NOUN = "Noun";
	public final static String VERB = "Verb";
	public final static String ADJECTIVE = "Adjective";
	public final static String ADVERB = "Adverb";
	public final static String DIRECTION = "Direction";
	/**
	 * The text "0", not the letters used by the other direction constants, marks "no direction".
	 */
	public final static String NODIR = "0";
	public final static String NORTH = "N";
	public final static String SOUTH = "S";
	public final static String EAST = "E";
	public final static String WEST = "W";
	public final static String NORTHWEST = "NW";
	public final static String NORTHEAST = "NE";
	public final static String SOUTHWEST = "SW";
	public final static String SOUTHEAST = "SE";
	
	/**
	 * Together with JARFILE and ENDJAR these form the standard Java jar URL shape
	 * "jar:file:/path!/entry".
	 */
	public final static String JAR = "jar:";
	public final static String JARFILE = "file:/";
	public final static String ENDJAR = "!/";
	public final static String FILEURI = "file:/";
	public final static String LICASJARFILE = "licas.jar";
	/**
	 * ISO-8859-1 maps each byte to exactly one char, so bytes read with it turn into text without
	 * decoding errors.
	 */
	public final static String CHARENCODING = "ISO-8859-1";
	
	public final static String XMLHEADERSTART = "<?xml";
	public final static String XMLHEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
	
	public final static String TRUE = "true";
	public final static String TAB = "\t";
	public final static String COLON = ":";
	public final static String MINUS = "-";
	
	/**
	 * Matching is case-insensitive because the name is lowercased first, and the checks run in
	 * order, so "jar:file:/a.jar" returns "jar:" rather than "file:/". Null, empty or unmatched
	 * input returns null.
	 */
	public static String filePrefix(String fileName) {
		if(fileName != null && !fileName.isEmpty()) {
			fileName = fileName.toLowerCase();
			if(fileName.startsWith("http://"))
				return "http://";
			else if(fileName.startsWith("https://"))
				return "https://";
			else if(fileName.startsWith(JAR))
				return JAR;
			else if(fileName.startsWith(JARFILE))
				return JARFILE;
			else if(fileName.startsWith(FILEURI))
				return FILEURI;
		}
		return null;
	}
	
}
