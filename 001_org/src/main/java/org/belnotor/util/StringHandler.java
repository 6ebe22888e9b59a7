package org.belnotor.util;

import java.util.ArrayList;

/**
 * This class contains utility methods for manipulating Strings.
 */
public class StringHandler {

	
	
	/*
	 * Static methods.
	 */
	
	/**
	 * Indicates whether a search string is contained within
	 * the subject string.
	 * 
	 * @param text
	 * @param search
	 * @return
	 */
	public static boolean contains(String text, String search) {
		// A null text or search gives false rather than an exception.
		boolean result;
		
		
		
		result = false;
		
		if (text == null || search == null) {
			return result;
		}
		
		// search for the string
		result = text.contains(search);
		
		
		return result;
	}
	
	
	
	/**
	 * Indicates whether a search string is contained within
	 * the subject string. This method ignores case.
	 * 
	 * @param text
	 * @param search
	 * @return
	 */
	public static boolean containsIgnoreCase(String text, String search) {
		// Both sides are lowercased with the default locale before the search.
		boolean result;
		
		
		
		result = false;
		
		if (text == null || search == null) {
			return result;
		}
		
		// convert each to lowercase
		text = text.toLowerCase();
		search = search.toLowerCase();
		
		// do the search on lowercase values
		result = text.contains(search);
		
		
		return result;
	}
	
	
	
	/**
	 * Returns a copy of the supplied string but with the first instance of the 
	 * supplied target string in the supplied original string replaced by the 
	 * supplied replacement string.
	 * 
	 * @param text
	 * @param target
	 * @param replace
	 * @return
	 */
	public static String replaceFirst(String text, String target, String replace) {
	
		// Any null argument returns text as given, which may itself be null. For example,
		// ("a-b-c", "-", "+") gives "a+b-c". An empty target matches at 0, so replace is put in
		// front of the text.
		String replacedStr;
		
		
		
		if (text == null || target == null || replace == null) {
			return text;
		}
		
		int index = text.indexOf(target);
		
		if (index >= 0) {
			// at least one instance of the found string, so start creating the new string
			replacedStr = text.substring(0, index);
			replacedStr += replace;
			
			// now take the remaining string after the replaced portion
			replacedStr += text.substring(index + target.length());
		} else {
			// the original string is returned as no string has been replaced
			replacedStr = text;
		}
		
		return replacedStr;
	}
	
	
	
	/**
	 * Returns a copy of the supplied string but with the first instance of the 
	 * supplied target string in the supplied original string replaced by the 
	 * supplied replacement string. This method ignores case.
	 * 
	 * @param text
	 * @param target
	 * @param replace
	 * @return
	 */
	public static String replaceFirstIgnoreCase(String text, String target, String replace) {
	
		String replacedStr;
		String textLower;
		
		
		
		if (text == null || target == null || replace == null) {
			return text;
		}
		
		// Positions found in the lowercased copy are applied to the original text, which keeps its
		// case outside the match. This relies on lowercasing leaving the length unchanged.
		textLower = text.toLowerCase();
		target = target.toLowerCase();
		
		int index = textLower.indexOf(target);
		
		if (index >= 0) {
			// at least one instance of the found string, so start creating the new string
			replacedStr = text.substring(0, index);
			replacedStr += replace;
			
			// now take the remaining string after the replaced portion
			replacedStr += text.substring(index + target.length());
		} else {
			// the original string is returned as no string has been replaced
			replacedStr = text;
		}
		
		return replacedStr;
	}
	
	
	
	/**
	 * Returns a copy of the supplied string but with each instance of the 
	 * supplied target string in the supplied original string replaced by the 
	 * supplied replacement string.
	 * 
	 * @param text
	 * @param target
	 * @param replace
	 * @return
	 */
	public static String replaceAll(String text, String target, String replace) {
	
		// For example, ("x.y.z", ".", "--") gives "x--y--z".
		String replacedStr;
		String remainingStr;
		
		
		
		if (text == null || target == null || replace == null) {
			return text;
		}
		
		replacedStr = "";
		remainingStr = text;
		
		int index = remainingStr.indexOf(target);
		
		if (index >= 0) {
			// at least one instance of the found string, so start creating the new string
			while (index >= 0) {
				replacedStr = remainingStr.substring(0, index);
				replacedStr += replace;
				index += target.length();
				replacedStr += remainingStr.substring(index);
				
				// reset the remaining string
				remainingStr = replacedStr;
				
				// index the next location
				index = index - target.length() + replace.length();
				index = remainingStr.indexOf(target, index);
			}
		} else {
			// the original string is returned as no string has been replaced
			replacedStr = text;
		}
		
		return replacedStr;
	}
	
	
	
	/**
	 * Returns a copy of the supplied string but with each instance of the 
	 * supplied target string in the supplied original string replaced by the 
	 * supplied replacement string. This method ignores case.
	 * 
	 * @param text
	 * @param target
	 * @param replace
	 * @return
	 */
	public static String replaceAllIgnoreCase(String text, String target, String replace) {
	
		String replacedStr;
		String replacedLower;
		String remainingStr;
		String textLower;
		
		
		
		if (text == null || target == null || replace == null) {
			return text;
		}
		
		// textLower is searched while remainingStr is rebuilt. Each replacement is made in both at
		// the same index, so their positions stay aligned. The replacement goes into both exactly
		// as given.
		replacedStr = "";
		remainingStr = text;
		textLower = text.toLowerCase();
		target = target.toLowerCase();
		
		int index = textLower.indexOf(target);
		
		if (index >= 0) {
			// at least one instance of the found string, so start creating the new string
			while (index >= 0) {
				replacedLower = textLower.substring(0, index);
				replacedLower += replace;
				index += target.length();
				replacedLower += textLower.substring(index);
				
				// reset the lowercase search string
				textLower = replacedLower;
				
				// apply the same replacement to the original-case string
				index = index - target.length();
				replacedStr = remainingStr.substring(0, index);
				replacedStr += replace;
				index += target.length();
				replacedStr += remainingStr.substring(index);

				// reset the remaining string
				remainingStr = replacedStr;
				
				// index the next location
				index = index - target.length() + replace.length();
				index = textLower.indexOf(target, index);
			}
		} else {
			// the original string is returned as no string has been replaced
			replacedStr = text;
		}
		
		return replacedStr;
	}
	
	
	
	/**
	 * Tokenise a string with the supplied separator and optionally including the
	 * separator in the results array.
	 * 
	 * @param text
	 * @param separator
	 * @param includeSeparator
	 * 
	 * @return
	 */
	public static ArrayList<String> tokenize(String text, String separator, boolean includeSeparator) {
		// This delegates without trimming.
		return tokenize(text, separator, includeSeparator, false);
	}
	
	
	
	/**
	 * Tokenise a string with the supplied separator and optionally including the
	 * separator in the results array. The tokens can also be trimmed to remove white-space.
	 * 
	 * @param text
	 * @param separator
	 * @param includeSeparator
	 * @param trim
	 * 
	 * @return
	 */
	public static ArrayList<String> tokenize(String text, String separator,
			boolean includeSeparator, boolean trim) {
		
		// With ",", "a,b,,c" gives [a, b, "", c], so empty tokens between separators are kept. A
		// leading separator yields a leading "", and a trailing one adds no final token. Text
		// without the separator returns [text], so "" gives [""].
		ArrayList<String> tokens;
		String remainingStr;
		String nextToken;
		int index;
		
		
		
		tokens = new ArrayList<String>();
		
		if (text == null || separator == null) {
			return tokens;
		}

		remainingStr = text;
		
		index = remainingStr.indexOf(separator);
		
		if (index >= 0) {
			while (index >= 0) {
				nextToken = remainingStr.substring(0, index);
				tokens.add(nextToken);
				
				if (includeSeparator) {
					tokens.add(separator);
				}
				
				// reset the remaining string
				index += separator.length();
				remainingStr = remainingStr.substring(index);
				if (remainingStr.length() > 0) {
					index = remainingStr.indexOf(separator);
				} else {
					index = -1;
				}
			}
			
			// add the last element
			if (remainingStr.length() > 0) {
				if (!remainingStr.equals(separator)) {
					// the last element if it isn't the separator
					tokens.add(remainingStr);
				} else if (includeSeparator) {
					// the last element is a separator, but only allowed to be added if indicated true
					tokens.add(remainingStr);
				}
			}
		} else {
			// no separator found, so the whole string is the only token
			tokens.add(text);
		}
		
		// make a last check for the inclusion of separators and remove null tokens
		int i = 0;
		// i only advances when nothing is removed, so the element shifted into position i is
		// checked too. Null tokens are always dropped. Tokens equal to the separator are dropped
		// only when includeSeparator is false.
		while (i < tokens.size()) {
			nextToken = tokens.get(i);
			
			if (nextToken != null) {
				if (!includeSeparator) {
					// remove the next token if it is the separator
					if (nextToken.equals(separator)) {
						tokens.remove(i);
					} else {
						i++;
					}
				} else {
					i++;
				}
			} else {
				// remove the token
				tokens.remove(i);
			}
		}
		
		// trim the tokens if indicated
		if (trim) {
			// Trimming runs after separator filtering. With includeSeparator and the separator "
			// ", the separator entries therefore come back as "".
			ArrayList<String> tokensTemp = tokens;
			tokens = new ArrayList<String>();
			for (String token : tokensTemp) {
				tokens.add(token.trim());
			}
		}
		
		return tokens;
	}
	
}
