/*
 * Static text helpers that test strings for digits, letters, symbols and whitespace and clean text
 * into word lists for later matching. removeSymbols and replaceSymbolsWithWhitespace both turn
 * tabs into spaces, walk the text line by line and, when word rules are on, ask wordSymbolRule how
 * to treat each apostrophe or hyphen. They can rewrite the current line through
 * removeToNextWhitespace or join a word from the following line onto a line that ends in a hyphen.
 * removeNumbers, removeWords and the single* methods split on newlines and spaces and join the
 * kept tokens back with single spaces. Errors in the throwing methods go through ExceptionHandler
 * with this class's logger.
 */
package org.calmebex.util;

import java.util.ArrayList;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;

public class TextHandler {
	
	public final static String NODESCRIPTION = "No description";
	public final static String INDENT = "   ";
	
	// Word rule results returned by wordSymbolRule
	private final static int NOTREPLACE = 0;
	private final static int NORMALSYMBOL = 1;
	private final static int REPLACENOSPACE = 2;
	private final static int REPLACETONEXTSPACE = 3;
	private final static int ADDWORDNEXTINE = 4;
	
	private static final Logger logger = LoggerHandler.getLogger(TextHandler.class.getName());
	
	static {
		// Debug output from this class's logger is switched off as soon as the class loads.
		logger.setDebug(false);
	}

	public static boolean isUpperCase(char theChar) {
		return Character.isUpperCase(theChar);
	}
	
	/**
	 * Check if a string contains a digit
	 * @param theText
	 * @return
	 */
	public static boolean isNumerical(String theText) {
		// True as soon as any character is a digit, so "abc1" gives true and an empty string gives
		// false; it does not check that the whole string is a number.
		boolean isNumerical = false;
		int i = 0;
		while(!isNumerical && i < theText.length()) {
			char nextChar = theText.charAt(i);
			isNumerical = Character.isDigit(nextChar);
			i++;
		}
		return isNumerical;
	}
	
	/**
	 * Check if the character is a symbol
	 * @param theChar
	 * @return
	 */
	public static boolean isSymbol(char theChar) {
		// Whitespace is excluded on purpose, so "_", "." and "'" count as symbols but a space does
		// not.
		boolean isSymbol = !Character.isLetterOrDigit(theChar) && !Character.isWhitespace(theChar);
		return isSymbol;
	}
	
	
	/**
	 * Check if the preceding text ends a sentence and the text starts with a capital
	 * @param endChars
	 * @param theText
	 * @return
	 * @throws Exception
	 */
	public static boolean isStartSentence(String endChars, String theText) throws Exception {
		
		// endChars must not be empty, or charAt(-1) throws.
		char endChar = endChars.charAt(endChars.length() - 1);
		
		// A closing quote is skipped so that text such as said "Stop." still counts as ending a
		// sentence.
		if(endChar == '\'' || endChar == '"') {
			if(endChars.length() > 1)
				endChar = endChars.charAt(endChars.length() - 2);
		}
		
		if(endChar == '.' || endChar == '?' || endChar == '!') {
			// Whitespace is trimmed first because trimSymbols treats spaces as non-symbols and
			// would stop at them. Example: " (The" becomes "(The", then "The", and 'T' gives true.
			String formattedText = theText.trim();
			
			formattedText = TextHandler.trimSymbols(formattedText);
			
			if(formattedText.length() > 0) {
				// Check if word starts with a capital character
				char startChar = formattedText.charAt(0);
				return Character.isUpperCase(startChar);
			}		
		}
		return false;
	}
	
	
	/**
	 * Check if a word starts with a capitol
	 * @param theWord
	 * @return
	 * @throws Exception
	 */
	public static boolean startsWithCapitol(String theWord) throws Exception {
		try {
			// An empty word makes charAt throw; the error is passed to ExceptionHandler and the
			// result is thrown.
			char theChar = theWord.charAt(0);
			return isUpperCase(theChar);
			
		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "startsWithCapitol", null, ex);
		}
		
	}
	
	/**
	 * Check if search text contains term
	 * @param theText
	 * @param searchTerm
	 * @param exactMatch
	 * @param caseSensitive
	 * @return
	 */
	public static boolean containsTerm(String theText, String searchTerm, boolean exactMatch, boolean caseSensitive) {
		
		boolean containsTerm = false;
		
		if(!caseSensitive) {
			theText = theText.toLowerCase();
			searchTerm = searchTerm.toLowerCase();
		}
		
		if(exactMatch) {
			// An exact match needs whitespace or the text edge on both sides. Example: in "scatter
			// cat." the search for "cat" fails at index 1 (an 's' comes before it) and at index 8
			// (a '.' comes after it), so the result is false.
			int index = theText.indexOf(searchTerm);
			while(!containsTerm && index >= 0) {
				String before = theText.substring(0, index);
				if(before.length() > 0) {
					char ch = before.charAt(before.length() - 1);
					containsTerm = Character.isWhitespace(ch);
				} else
					containsTerm = true;
				
				if(containsTerm) {
					String after = theText.substring(index + searchTerm.length());
					if(after.length() > 0) {
						char ch = after.charAt(0);
						containsTerm = Character.isWhitespace(ch);
					}
				}
				// The search restarts one character after the last hit so that overlapping hits
				// are still tried; an empty term stops after the first try, since indexOf would
				// keep finding it.
				index = searchTerm.isEmpty() ? -1 : theText.indexOf(searchTerm, index + 1);
			}
		}
		else
			containsTerm = StringHandler.contains(theText, searchTerm);
		
		return containsTerm;
	}
	
	/**
	 * Check if a string contains a letter
	 * @param theText
	 * @return
	 */
	public static boolean containsLetters(String theText) {
		boolean isLetter = false;
		int i = 0;
		while(!isLetter && i < theText.length()) {
			char nextChar = theText.charAt(i);
			isLetter = Character.isLetter(nextChar);
			i++;
		}
		return isLetter;
	}
	
	/**
	 * Check if a string contains a number
	 * @param theText
	 * @return
	 */
	public static boolean containsNumbers(String theText) {
		return isNumerical(theText);
	}
	
	/**
	 * Check if a string contains a symbol
	 * @param theText
	 * @return
	 */
	public static boolean containsSymbols(String theText) {
		boolean isSymbol = false;
		int i = 0;
		while(!isSymbol && i < theText.length()) {
			char nextChar = theText.charAt(i);
			isSymbol = isSymbol(nextChar);
			i++;
		}
		return isSymbol;
	}
	
	
	/**
	 * Check if a string contains a whitespace
	 * @param theText
	 * @return
	 */
	public static boolean containsWhiteSpace(String theText) {
		boolean isWhitespace = false;
		int i = 0;
		while(!isWhitespace && i < theText.length()) {
			char nextChar = theText.charAt(i);
			isWhitespace = Character.isWhitespace(nextChar);
			i++;
		}
		return isWhitespace;
	}
	
	/**
	 * Check if a string is a whitespace
	 * @param theText
	 * @return
	 */
	public static boolean isWhitespace(String theText) {
		// Starts true, so an empty string counts as whitespace.
		boolean isWhitespace = true;
		int i = 0;
		while(isWhitespace && i < theText.length()) {
			char nextChar = theText.charAt(i);
			isWhitespace = Character.isWhitespace(nextChar);
			i++;
		}
		return isWhitespace;
	}
	
	/**
	 * Remove symbols
	 * @param theText
	 * @return
	 * @throws Exception
	 */
	public static String removeSymbols(String theText, boolean wordRules) throws Exception {
		
		try {
			StringBuilder formattedText = new StringBuilder();
			
			// Tabs become spaces first so that later space tests treat tabs as word breaks.
			theText = StringHandler.replaceAll(theText, TextConst.TAB, " ");
			ArrayList<String> allLines = StringHandler.tokenize(theText, "\n", false);
			
			for(int i = 0; i < allLines.size(); i++) {
				
				StringBuilder newLine = new StringBuilder();
				
				String thisLine = allLines.get(i);
				String nextLine;
				
				// The last line has no following line, so hyphen joining across lines is not
				// possible there.
				if(i < allLines.size() - 1) {
					nextLine = allLines.get(i + 1);
				} else
					nextLine = null;
				
				for(int j = 0; j < thisLine.length(); j++) {
					
					char nextTag = thisLine.charAt(j);

					// When word rules are off, every symbol is simply dropped.
					if(!isSymbol(nextTag))
						newLine.append(nextTag);
					else if(wordRules) {

						// The rest of the line from the symbol onward is passed, so the rule can
						// look ahead at the characters after it.
						int wordSymbol = wordSymbolRule(thisLine.substring(j), nextLine);

						// Only a hyphen survives these two results, so "well-known" keeps its
						// hyphen. A NOTREPLACE symbol such as '.' is dropped. For
						// REPLACETONEXTSPACE the line is rewritten and the loop skips the next
						// character, so "John's car" becomes "John car".
						if(wordSymbol == NORMALSYMBOL || wordSymbol == REPLACENOSPACE) {
							if(nextTag == '-') 
								newLine.append(nextTag);
						} else if(wordSymbol == REPLACETONEXTSPACE)
							thisLine = removeToNextWhitespace(thisLine, j);
						else if(wordSymbol == ADDWORDNEXTINE) {
							// For a line that ends in "inter-" followed by the line "national
							// trade", the hyphen is dropped and "national" is appended. The next
							// line is cut down to "trade", or removed from the list if it has no
							// space.
							if(nextLine != null) {
								int index = nextLine.indexOf(" ");
								if(index > 0) {
									String wordPart = nextLine.substring(0, index);
									newLine.append(wordPart);
									nextLine = nextLine.substring(index + 1);
									allLines.set(i + 1, nextLine);
								} else {
									newLine.append(nextLine);
									allLines.remove(i + 1);
								}
							}
						}
					}
				}

				// Lines that end up empty are dropped instead of being kept as blank lines.
				if(newLine.length() > 0) 
					formattedText.append(newLine.toString().trim()).append("\n");
			}

			return formattedText.toString().trim();

		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "removeSymbols", null, ex);
		}

	}
	
	/**
	 * Remove punctuation
	 * @param theText
	 * @return
	 */
	public static String removePunctuation(String theText) {
		
		// Replace punctuation with spaces
		theText = StringHandler.replaceAll(theText, ".", " ");
		theText = StringHandler.replaceAll(theText, ",", " ");
		theText = StringHandler.replaceAll(theText, ";", " ");
		theText = StringHandler.replaceAll(theText, ":", " ");
		theText = StringHandler.replaceAll(theText, "?", " ");
		theText = StringHandler.replaceAll(theText, "\"", " ");
		
		return theText;
	}
	
	/**
	 * Replace symbols with whitespace
	 * @param theText
	 * @return
	 * @throws Exception
	 */
	public static String replaceSymbolsWithWhitespace(String theText, boolean wordRules) throws Exception {
		
		try {
			StringBuilder formattedText = new StringBuilder();
			
			theText = StringHandler.replaceAll(theText, TextConst.TAB, " ");
			ArrayList<String> allLines = StringHandler.tokenize(theText, "\n", false);
			
			for(int i = 0; i < allLines.size(); i++) {
				
				StringBuilder newLine = new StringBuilder();
				
				String thisLine = allLines.get(i);
				
				String nextLine;
				if(i < allLines.size() - 1) {
					nextLine = allLines.get(i + 1);
				} else
					nextLine = null;
				
				for(int j = 0; j < thisLine.length(); j++) {
					
					// Replace symbols with whitespace
					char nextTag = thisLine.charAt(j);

					// Unlike removeSymbols, when word rules are off each symbol becomes a space,
					// so "a,b" turns into "a b".
					if(!isSymbol(nextTag)) 
						newLine.append(nextTag);
					else if(wordRules) {

						int wordSymbol = wordSymbolRule(thisLine.substring(j), nextLine);

						// With word rules on, any symbol other than an apostrophe or hyphen gives
						// NOTREPLACE and is kept as it is.
						if(wordSymbol == NOTREPLACE)
							newLine.append(nextTag);
						else if(wordSymbol == NORMALSYMBOL) {
							if(nextTag == '-') 
								newLine.append(nextTag);
							else
								newLine.append(" ");
						} else if(wordSymbol == REPLACENOSPACE) {
							if(nextTag == '-') 
								newLine.append(nextTag);
						} else if(wordSymbol == REPLACETONEXTSPACE) {
							// The line is cut as in removeSymbols, but the apostrophe itself is
							// still appended.
							thisLine = removeToNextWhitespace(thisLine, j);
							newLine.append(nextTag);
						} else if(nextLine != null) {
							int index = nextLine.indexOf(" ");
							if(index > 0) {
								String wordPart = nextLine.substring(0, index);
								newLine.append(wordPart);
								nextLine = nextLine.substring(index + 1);
								allLines.set(i + 1, nextLine);
							}
						}
					} else
						newLine.append(" ");
				}

				// Empty lines are kept here, unlike in removeSymbols; only the final trim removes
				// any at the ends.
				formattedText.append(newLine.toString().trim()).append("\n");
			}

			return formattedText.toString().trim();

		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "replaceSymbolsWithWhitespace", null, ex);
		}
	}
		
	/**
	 * Check which word rule to use
	 * @param theText
	 * @param nextLine
	 * @return
	 * @throws Exception
	 */
	private static int wordSymbolRule(String theText, String nextLine) throws Exception {
		
		try {
			// theText starts at a symbol. Symbols other than an apostrophe or hyphen keep
			// NOTREPLACE.
			int wordSymbol = NOTREPLACE;
			
			if(theText.length() > 1) {
				char thisTag = theText.charAt(0);
				char nextTag = theText.charAt(1);

				// The apostrophe rule checks the next letter ignoring case. "'s" or "'re" followed
				// by whitespace or the end of the line gives REPLACETONEXTSPACE, so the suffix can
				// be removed. Other text after "'s", "'r" or "'re" gives NORMALSYMBOL, and any
				// other letter after the apostrophe leaves NOTREPLACE.
				if(String.valueOf(thisTag).equalsIgnoreCase("'")) {
					if(String.valueOf(nextTag).equalsIgnoreCase("s")) {
						if(theText.length() > 2) {
							nextTag = theText.charAt(2);
							if(isWhitespace(String.valueOf(nextTag)))
								wordSymbol = REPLACETONEXTSPACE;
							else
								wordSymbol = NORMALSYMBOL;
						} else
							wordSymbol = REPLACETONEXTSPACE;
					} else if(String.valueOf(nextTag).equalsIgnoreCase("r")) {
						if(theText.length() > 2) {
							nextTag = theText.charAt(2);
							if(String.valueOf(nextTag).equalsIgnoreCase("e")) {
								if(theText.length() > 3) {
									nextTag = theText.charAt(3);
									if(isWhitespace(String.valueOf(nextTag)))
										wordSymbol = REPLACETONEXTSPACE;
									else
										wordSymbol = NORMALSYMBOL;
								} else
									wordSymbol = REPLACETONEXTSPACE;
							} else
								wordSymbol = NORMALSYMBOL;
						} else
							wordSymbol = NORMALSYMBOL;
					}
				} else if(String.valueOf(thisTag).equalsIgnoreCase("-")) {
					// A hyphen directly before a letter or digit is a normal word hyphen, as in
					// "e-mail".
					if(Character.isLetterOrDigit(nextTag))
						wordSymbol = NORMALSYMBOL;
					else if(theText.length() > 2) {
						// A third character is looked at only when the one after the hyphen is
						// neither a letter nor a digit. Example: "--b" gives REPLACENOSPACE.
						nextTag = theText.charAt(2);
						if(Character.isLetter(nextTag))
							wordSymbol = REPLACENOSPACE;
						else
							wordSymbol = NORMALSYMBOL;
					} else if(nextLine != null && nextLine.length() > 0) {
						// Only a two-character rest, a hyphen plus one more non-alphanumeric
						// character, looks at the next line here.
						nextTag = nextLine.charAt(0);
						if(Character.isLetter(nextTag))
							wordSymbol = ADDWORDNEXTINE;
						else
							wordSymbol = NORMALSYMBOL;
					} else
						wordSymbol = NORMALSYMBOL;
				}
			} else if(theText.length() == 1) {
				// A lone hyphen at the end of a line joins onto the next line only if that line
				// starts with a letter.
				char thisTag = theText.charAt(0);
				if(String.valueOf(thisTag).equalsIgnoreCase("-")) {
					if(nextLine != null && nextLine.length() > 0) {
						char nextTag = nextLine.charAt(0);
						if(Character.isLetter(nextTag))
							wordSymbol = ADDWORDNEXTINE;
						else
							wordSymbol = NORMALSYMBOL;
					} else
						wordSymbol = NORMALSYMBOL;
				}
			}
			
			return wordSymbol;
			
		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "wordSymbolRule", null, ex);
		}
	}

	/**
	 * Remove to next whitespace
	 * @param theText
	 * @param position
	 * @return
	 */
	public static String removeToNextWhitespace(String theText, int position) {
		
		// A negative position is treated as 0, and a position at or past the end returns the text
		// unchanged.
		if(position < 0)
			position = 0;
		
		if(position < theText.length()) {
			String before = theText.substring(0, position);
			
			for(int i = position; i < theText.length(); i++) {
				char ch = theText.charAt(i);
				if(Character.isWhitespace(ch)) {
					// The kept tail starts one character before the whitespace. Example: "they're
					// here" with position 4 finds a space at 7, so before is "they" and after is
					// "e here", giving "theye here".
					position = i - 1;
					break;
				}
			}
			
			if(position < 0)
				position = 0;
			
			// When no whitespace follows, position stays where it was, so before + after rebuilds
			// the original text.
			String after = theText.substring(position);
			return before + after;
		}
		
		return theText;
	}
	
	/**
	 * Remove numbers
	 * @param theText
	 * @return
	 * @throws Exception
	 */
	public static String removeNumbers(String theText) throws Exception {
		
		try {
			StringBuilder formattedText = new StringBuilder();

			theText = StringHandler.replaceAll(theText, TextConst.TAB, " ");
			ArrayList<String> allLines = StringHandler.tokenize(theText, "\n", false);

			for(int i = 0; i < allLines.size(); i++) {

				StringBuilder newLine = new StringBuilder();

				String nextLine = allLines.get(i);

				// Any space-separated token holding any digit is dropped whole, so "room 12b open"
				// becomes "room open".
				ArrayList<String> allTags = StringHandler.tokenize(nextLine, " ", false);

				for(int j = 0; j < allTags.size(); j++) {

					String nextTag = allTags.get(j);

					if(!isNumerical(nextTag))
						newLine.append(nextTag).append(" ");
				}

				formattedText.append(newLine.toString().trim()).append("\n");
			}

			return formattedText.toString().trim();
						
		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "removeNumbers", null, ex);
		}
	}
	
	/**
	 * Trim starting and ending non digits
	 * @param theSymbol
	 * @param keepNegative
	 * @return
	 * @throws Exception
	 */
	public static String trimNumber(String theSymbol, boolean keepNegative) throws Exception {
		
		try {
			// canSet is true only at the start or right after whitespace, so with keepNegative a
			// '-' there marks the number as negative. A later letter or whitespace before the
			// first digit clears the mark.
			boolean canSet = true;
			boolean isMinus = false;
			int index = -1;
			String newSymbol = "";
			int i;
			
			for(i = 0; i < theSymbol.length(); i++) {
				char nextChar = theSymbol.charAt(i);
				
				if(keepNegative) {
					if(canSet) {
						if(String.valueOf(nextChar).equals("-"))
							isMinus = true;
					}
					if(Character.isWhitespace(nextChar)) {
						canSet = true;
						isMinus = false;
					} else if(Character.isLetter(nextChar)) {
						canSet = false;
						isMinus = false;
					} else
						canSet = false;
				}
				
				// Scanning stops at the first digit, and everything before it is dropped. Example:
				// "abc12.50kg" keeps "12.50kg" at this point.
				if(Character.isDigit(nextChar)) {
					index = i;
					break;
				}
			}
			if(index >= 0) {
				newSymbol = theSymbol.substring(index);
				
				index = -1;
				// index ends at the first of the trailing non-digits, so "12.50kg" is cut to
				// "12.50". Non-digits between digits are kept.
				for(i = newSymbol.length() - 1; i >= 0; i--) {
					char nextChar = newSymbol.charAt(i);
					if(Character.isDigit(nextChar))
						break;
					else
						index = i;
				}
				
				if(index >= 0)
					newSymbol = newSymbol.substring(0, index);
			}
			
			// The sign is put back in front because the scan above dropped the '-' along with the
			// other leading characters. Example: " -5" with keepNegative gives "-5".
			if(isMinus)
				newSymbol = "-" + newSymbol;
			
			return newSymbol;
			
		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "trimNumber", null, ex);
		}
		
	}
	
	/**
	 * Trim starting and ending symbols
	 * @param theText
	 * @return
	 * @throws Exception
	 */
	public static String trimSymbols(String theText) throws Exception {
		
		try {
			
			// Remove starting and ending symbols
			if(theText.length() > 0) {
				
				// If every character is a symbol, neither loop moves the bounds, so the whole text
				// is returned unchanged ("..." stays "...").
				int startIndex = 0;
				int endIndex = theText.length();
				
				boolean start = false;
				
				for(int i = 0; !start && i < theText.length(); i++) {
					char nextChar = theText.charAt(i);
					if(!isSymbol(nextChar)) {
						start = true;
						startIndex = i;
					}
				}
				
				start = false;
				for(int i = theText.length() - 1; !start && i >= 0; i--) {
					char nextChar = theText.charAt(i);
					if(!isSymbol(nextChar)) {
						start = true;
						endIndex = i + 1;
					}
				}
				
				theText = theText.substring(startIndex, endIndex);
			}
			
			return theText;
			
		} catch(Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "trimSymbols", null, ex);
		}
		
	}
	
	/**
	 * Remove words from text
	 * @param theText
	 * @param wordList
	 * @return
	 */
	public static String removeWords(String theText, ArrayList<String> wordList) {

		// The list is widened with capitalized forms, so "the" removes both "the" and "The" but
		// not "THE".
		ArrayList<String> newWordList = TextHandler.createWordList(wordList);
		
		StringBuilder formattedText = new StringBuilder();
		
		// Remove word from text
		theText = StringHandler.replaceAll(theText, TextConst.TAB, " ");
		ArrayList<String> allLines = StringHandler.tokenize(theText, "\n", false);
		
		for(int i = 0; i < allLines.size(); i++) {
			
			StringBuilder newLine = new StringBuilder();
			
			ArrayList<String> allTags = StringHandler.tokenize(allLines.get(i), " ", false);
			
			for(int j = 0; j < allTags.size(); j++) {
				
				boolean wordRemoved = false;
				String nextTag = allTags.get(j);

				for(int k = 0; !wordRemoved && k < newWordList.size(); k++) {

					String nextWord = newWordList.get(k);

					// Matching is whole-token equality, so a token with punctuation attached, such
					// as "the,", is not removed.
					if(nextTag.equals(nextWord)) {
						wordRemoved = true;
					}
				}
				
				if(!wordRemoved)
					newLine.append(nextTag).append(" ");
			}
			
			formattedText.append(newLine.toString().trim()).append("\n");
			
		}
		
		return formattedText.toString().trim();
	}
	
	/**
	 * Tokenize text to single list
	 * @param theText
	 * @return
	 */
	public static String singleList(String theText) {
		// Spaces and tabs become newlines, so splitting on newlines gives one token per word.
		// Blank tokens are skipped and each kept token is trimmed.
		StringBuilder formattedText = new StringBuilder(StringHandler.replaceAll(theText, " ", "\n"));
		formattedText = new StringBuilder(StringHandler.replaceAll(formattedText.toString(), TextConst.TAB, "\n"));
		
		ArrayList<String> tags = StringHandler.tokenize(formattedText.toString(), "\n", false);
		formattedText = new StringBuilder();
		
		for(int i = 0; i < tags.size(); i++) {
			String nextTag = tags.get(i);
			if(nextTag != null && !nextTag.trim().equals(""))
				formattedText.append(nextTag.trim()).append("\n");
		}
		
		return formattedText.toString().trim();
	}
	
	/**
	 * Tokenize text to single list
	 * @param theText
	 * @return
	 */
	public static ArrayList<String> singleListVec(String theText) {
		
		ArrayList<String> wordList = new ArrayList<String>();
		
		// Same splitting as singleList, but the trimmed, non-blank words are returned as a list.
		String formattedText = StringHandler.replaceAll(theText, " ", "\n");
		formattedText = StringHandler.replaceAll(formattedText, TextConst.TAB, "\n");
		
		ArrayList<String> tags = StringHandler.tokenize(formattedText, "\n", false);
		
		for(int i = 0; i < tags.size(); i++) {
			String nextTag = tags.get(i);
			if(nextTag != null && !nextTag.trim().equals(""))
				wordList.add(nextTag.trim());
		}
		
		return wordList;
	}
	
	/**
	 * Replace carriage return with space
	 * @param theText
	 * @return
	 */
	public static String singleLine(String theText) {
		return StringHandler.replaceAll(theText, "\n", " ");
	}

	/**
	 * Remove extra spaces
	 * @param theText
	 * @return
	 */
	public static String singleSpaces(String theText) {
	
		boolean spacesReplaced = true;
		String formattedText = theText;
		
		int currentLength = formattedText.length();
		
		while(spacesReplaced) {
			
			spacesReplaced = false;

			// Each pass collapses double spaces; the loop stops once a pass leaves the length
			// unchanged. Tabs and other whitespace are left alone.
			formattedText = StringHandler.replaceAll(formattedText, "  ", " ");
			
			if(currentLength > formattedText.length()) {
				spacesReplaced = true;
				currentLength = formattedText.length();
			}
			
		}
		
		return formattedText;
	}
	
	/**
	 * Create word list to match capitalization
	 * @param wordList
	 * @return
	 */
	public static ArrayList<String> createWordList(ArrayList<String> wordList) {
		
		ArrayList<String> newWordList = new ArrayList<String>();
		
		for(int i = 0; i < wordList.size(); i++) {

			String nextWord = wordList.get(i);
			
			if(nextWord != null) {
				
				// Null and blank entries are skipped, and the rest are trimmed before they are
				// added.
				nextWord = nextWord.trim();
				
				if(!nextWord.equals("")) {
				
					// Add word unchanged
					newWordList.add(nextWord);

					// Add capitalized word
					char capChar = nextWord.charAt(0);
					// Only the first character is uppercased, so "iPhone" adds "IPhone". The
					// unchanged word is added without a duplicate check, but the capitalized form
					// is added only if it is not already in the new list.
					String capWord = String.valueOf(capChar).toUpperCase() + nextWord.substring(1);
					if(!newWordList.contains(capWord))
						newWordList.add(capWord);
				}
			}
		}
		
		return newWordList;
	}
	
	/**
	 * Create lowercase word list
	 * @param wordList
	 * @return
	 */
	public static ArrayList<String> createWordListLC(ArrayList<String> wordList) {
		

		ArrayList<String> newWordList = new ArrayList<String>();
		
		for(int i = 0; i < wordList.size(); i++) {
			
			String nextWord = wordList.get(i);
			
			if(nextWord != null) {
				
				nextWord = nextWord.trim();
				
				// Words are trimmed and lowercased; null and blank entries are skipped and
				// duplicates are kept.
				if(!nextWord.equals("")) {
				
					// Add word in lowercase
					newWordList.add(nextWord.toLowerCase());

				}
			}
		}
		
		return newWordList;
	}
	
}
