package org.allatra.query;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelText;
import org.allatra.util.QueryConst;

/**
 * A central location to interpret user selected search parameters
 */
public class QueryEngine{

	private static final Logger logger = LoggerHandler.getLogger(QueryEngine.class.getName());
	
	static {
		logger.setDebug(false);
	}
	
	public QueryEngine(){
		initialise();
	}
	
	private void initialise(){
	}
	
	/**
	 * Search the texts for the text query; the text engines override it.
	 * 
	 * @param allTexts - the texts (a String or a list of lines) by name
	 * @param allIndexes - the line indexes searched so far by name
	 * @param queryModel - the text query
	 * @return the matching line indexes by name (none here)
	 */
	protected HashMap<String, ArrayList<Integer>> textSearch(HashMap<String, Object> allTexts, HashMap<String, ArrayList<Integer>> allIndexes, QueryModelText queryModel) throws Exception{
		return new HashMap<String, ArrayList<Integer>>();
	}
	
	
	
	/**
	 * Parse a wildcard search term into a series of strings
	 * 
	 * Only ? and * wildcards allowed
	 * 
	 * ? represents one matching character per ?
	 * * represents zero or more matching characters
	 * 
	 * Strings and wildcards are returned in the order given, so a search for:
	 * 
	 * "alpha?beta*gamma"
	 * 
	 * will translate to the following parts:
	 * 
	 * "alpha", "?", "beta", "*", "gamma"
	 * 
	 * @param searchTerm - the search term to parse
	 * @return a list of strings to compare separated by wild card characters
	 */
	protected ArrayList<String> parseWildcards(String searchTerm){
		ArrayList<String> parsedParts = new ArrayList<String>();
		StringBuilder nextPart = new StringBuilder();
		// An empty or null-free term yields an empty list, and no part is ever an empty string, so
		// isWildcard(String) and getWildcardCount can safely read charAt(0) of every part.
		for(int i=0; i < searchTerm.length(); i++){
			char nextChar = searchTerm.charAt(i);
			
			if(nextChar == '*'){
				if(!nextPart.toString().equals("")) {
					parsedParts.add(nextPart.toString());
					nextPart = new StringBuilder();
				}				
				
				// An unbroken run of wildcards that starts with * becomes this single "*" part;
				// any ? inside that run is skipped too, so "a*?*b" parses to "a", "*", "b".
				parsedParts.add(String.valueOf('*'));
				
				// Now just as an optimisation
				// Remove any additional * characters so that "**" is the same as "*"
				// The first char is already a wild card
				// So simply find the first non-wildcard character in the string
				
				i=i+1;
				// Ensure we do not read beyond the length of the string
				while(isWildcard(nextChar) && i < searchTerm.length()){
					nextChar = searchTerm.charAt(i);
					if(isWildcard(nextChar)) i++;
				}
				
				// Reset i so it correctly parses again
				i--;
				// Don't allow any other wildcards to be added to nextPart
			}else if(nextChar == '?'){
				// Find at least one ?. If we find > 1 then keep a count
				if(!nextPart.toString().equals("")) {
					parsedParts.add(nextPart.toString());
					nextPart = new StringBuilder();
				}	
				
				while(isWildcard(nextChar) && i < searchTerm.length()){
					if(nextChar == '?'){
						nextPart.append(nextChar);
					}
					// When the run reaches the end of the term, nextChar keeps the last wildcard,
					// and the i < length test ends the loop.
					i=i+1;
					if(i<searchTerm.length()){
						nextChar = searchTerm.charAt(i);
					}
				}
				
				if(!nextPart.toString().equals("")) {
					parsedParts.add(nextPart.toString());
					nextPart = new StringBuilder();
				}
				
				// As in the * branch, step back so the next ordinary character is not skipped.
				i--;
			}else{
				// Add nextChar to the builder
				nextPart.append(nextChar);
			}
		}
		
		// Now add the rest of nextPart if anything remains in it
		if(!nextPart.toString().equals("")){
			parsedParts.add(nextPart.toString());
		}
		
		return parsedParts;
	}

	/**
	 * Only * and ? count as wildcards.
	 */
	protected boolean isWildcard(char theChar){
		return theChar == '*' || theChar == '?';
	}
	
	/**
	 * Throws StringIndexOutOfBoundsException on an empty string; parts from parseWildcards are
	 * never empty.
	 */
	protected boolean isWildcard(String termPart){
		return termPart.charAt(0) == '*' || termPart.charAt(0) == '?';
	}
	
	/**
	 * Return a number than indicates the number of characters this wildcard represents
	 * 
	 * Return values can be one of the following:
	 * 
	 * -1	= 	not a wildcard character
	 * 0	= 	represents 0 or more characters
	 * n	=	represents n characters
	 */
	protected int getWildcardCount(String termPart){
		// For a "??" part this returns 2, the length of the ? run; any part starting with *
		// returns 0.
		if(termPart.charAt(0) == '*') return 0;
		if(termPart.charAt(0) == '?') return termPart.length();
		return -1; // Not a wildcard character
	}
	
	/*
	 * NO DOCUMENT PARSING CODE BELOW THIS LINE
	 */
	
	public static boolean isXmlQueryType(String queryType){
		// The query type tests ignore case and throw NullPointerException on a null type.
		return queryType.equalsIgnoreCase("Xml");
	}
	
	public static boolean isTextQueryType(String queryType){
		return queryType.equalsIgnoreCase("As Text") || queryType.equalsIgnoreCase("Text");
	}
	
	public static boolean isNumericalQueryType(String queryType){
		return queryType.equalsIgnoreCase("Numerical") || queryType.equalsIgnoreCase("As Math Compare") || queryType.equalsIgnoreCase("As Math Evaluate");
	}
	
	public static boolean isOtherQueryType(String queryType){
		// Unlike the other type tests, this match is case sensitive.
		return QueryConst.otherOps().contains(queryType);
	}
	
	public static boolean isPatternType(String constraintType){
		// The exact opposite of isRangeConstraint: every constraint except the two selected-line
		// ranges is a pattern.
		return !constraintType.equals("Range: Lines before selected line") && 
				!constraintType.equals("Range: Lines after selected line");
	}
	
	public static boolean isSearchType(String searchType){
		return isXmlQueryType(searchType) || isTextQueryType(searchType) || isNumericalQueryType(searchType);
	}
	
    public static boolean isRangeConstraint(String constraintType){
    	return constraintType.equals("Range: Lines before selected line") || 
    			constraintType.equals("Range: Lines after selected line");
    }
    
    public static boolean isSingleConstraint(String constraintType){
    	return constraintType.equals("Exists");
    }
    


	public static boolean isNumericalConstraint(String constraintType){
		if(constraintType!=null){
			// Only this test and constraintIsAttribute accept a null constraint, returning false;
			// the others throw NullPointerException.
			return QueryModel.typeFromOpText(constraintType).equalsIgnoreCase("Numerical");
		}else return false;
	}
	
	protected boolean isStartConstraint(String constraintType){
		return constraintType.equals("Range: Start line contains") || constraintType.equals("Range: Start line contains exactly");
	}
	
	protected boolean isEndConstraint(String constraintType){
		return constraintType.equals("Range: End line contains") || constraintType.equals("Range: End line contains exactly");
	}

	protected boolean isCurrencyChar(char theChar){
		// The pound sign or the dollar sign.
		return theChar == '\u00a3' || theChar == '$';
	}

    /**
     * @return true if this queryType allows caseSensitive search
     * False otherwise
     */
    public static boolean allowsCase(String queryType) {
        // Only the exact, case-sensitive "Numerical" disables case; the other numerical names from
        // isNumericalQueryType still allow it.
        return !queryType.equals("Numerical");
    }
    
    /**
     * Some constraints permit wildcard characters
     * 
     * @param constraintType
     * 
     * @return if the constraint allow wildcard characters
     */
    public static boolean allowsWildcards(String constraintType) {
    	return constraintType.equals("Equals") || 
    			constraintType.equals("Not Equals") ||
    			constraintType.equals("Contains") ||
    			constraintType.equals("Not Contains") ||
    			constraintType.equals("Line starts with") ||
    			constraintType.equals("Line does not start with");
    }

    /**
     * Test if this constraint needs a value
     */
    public static boolean constraintNeedsValue(String constraintType) {
    	return constraintType.equals("Attribute") ||
    			constraintType.equals("Equals") ||
    			constraintType.equals("Not Equals") ||
    		    	constraintType.equals("Contains") ||
    		    	constraintType.equals("Not Contains") ||
    		    	constraintType.equals("Line starts with") ||
    		    	constraintType.equals("Line does not start with") ||
    		    	constraintType.equals("Range: Start line contains") || 
    		    	constraintType.equals("Range: Start line contains exactly") ||
    		    	constraintType.equals("Range: End line contains") || 
    		    	constraintType.equals("Range: End line contains exactly") ||
    		        constraintType.equals("Range: Lines before selected line") || 
    		        constraintType.equals("Range: Lines after selected line") ||
    				constraintType.equals("Line Count") ||
    				constraintType.equals("GT") ||
    				constraintType.equals("GE") ||
    				constraintType.equals("LT") ||
    				constraintType.equals("LE");
    }

    public static boolean constraintIsAttribute(String constraintType) {
    	return constraintType!=null && constraintType.equals("Attribute");
    }

	/**
	 * If the constraint is a range or line count then force as text
	 */
	public static String getCorrectTextType(String queryType, String constraintType){
		// All range constraints and Line Count are treated as text, whatever type was chosen.
		if(constraintType.equals("Range: Start line contains") ||  constraintType.equals("Range: Start line contains exactly") || 
			   constraintType.equals("Range: End line contains")   ||  constraintType.equals("Range: End line contains exactly") ||
			   constraintType.equals("Range: Lines before selected line") ||
			   constraintType.equals("Range: Lines after selected line") || constraintType.equals("Line Count"))
				return "As Text";
		return queryType;
	}
	
	/**
	 * Gets all constraints for this tree of queryType
	 * 
	 * If queryState == null then the end line and selected line range constraints are left out
	 * 
	 * @param queryType
	 * @param queryState
	 * @param includeWildcards
	 * @return
	 */
	public static ArrayList<String> getConstraintTypes(String queryType, String queryState, boolean includeWildcards){
		ArrayList<String> constraintTypes = new ArrayList<String>();
		if(queryType!=null){
			if(isXmlQueryType(queryType)){
				// The numerical and xml branches return the QueryConst list unfiltered; only text
				// queries are narrowed below.
				constraintTypes = QueryConst.xmlOps();
			}else if(isTextQueryType(queryType)){
				constraintTypes = QueryConst.textOps();
				constraintTypes.addAll(QueryConst.asTextOps());
				
				// The wildcard filter runs first; a Line Count state then replaces the whole list,
				// so that state ignores includeWildcards.
				if(includeWildcards){
					constraintTypes.remove("Contains");
					constraintTypes.remove("Not Contains");
					constraintTypes.remove("Line starts with");
					constraintTypes.remove("Line does not start with");
					constraintTypes.remove("Range: Start line contains");
					constraintTypes.remove("Range: Start line contains exactly");
					constraintTypes.remove("Range: End line contains");
					constraintTypes.remove("Range: End line contains exactly");
					constraintTypes.remove("Line Count");
					constraintTypes.remove("Range: Lines before selected line");
					constraintTypes.remove("Range: Lines after selected line");
				}
				
				// With no state, only the start-line ranges remain, as a range has to open with a
				// start line.
				if(queryState==null){
					constraintTypes.remove("Range: End line contains");
					constraintTypes.remove("Range: End line contains exactly");
					constraintTypes.remove("Range: Lines before selected line");
					constraintTypes.remove("Range: Lines after selected line");
				}else if(queryState.equals("Line Count")){
					constraintTypes = new ArrayList<String>();
					constraintTypes.add("Line Count");
				}else if(queryState.equals("Range: Start line contains") || queryState.equals("Range: Start line contains exactly")){
					constraintTypes.remove("Equals");
					constraintTypes.remove("Not Equals");
					constraintTypes.remove("Contains");
					constraintTypes.remove("Not Contains");
					constraintTypes.remove("Line starts with");
					constraintTypes.remove("Line does not start with");
					constraintTypes.remove("Line Count");
					constraintTypes.remove("Range: Start line contains");
					constraintTypes.remove("Range: Start line contains exactly");
				}else if(queryState.equals("Range: Lines before selected line")){
					constraintTypes.remove("Equals");
					constraintTypes.remove("Not Equals");
					constraintTypes.remove("Contains");
					constraintTypes.remove("Not Contains");
					constraintTypes.remove("Line starts with");
					constraintTypes.remove("Line does not start with");
					constraintTypes.remove("Range: Start line contains");
					constraintTypes.remove("Range: Start line contains exactly");
					constraintTypes.remove("Range: End line contains");
					constraintTypes.remove("Range: End line contains exactly");
					constraintTypes.remove("Line Count");
					constraintTypes.remove("Range: Lines before selected line");
				}else if(queryState.equals("Range: Lines after selected line")){
					constraintTypes.remove("Equals");
					constraintTypes.remove("Not Equals");
					constraintTypes.remove("Contains");
					constraintTypes.remove("Not Contains");
					constraintTypes.remove("Line starts with");
					constraintTypes.remove("Line does not start with");
					constraintTypes.remove("Range: Start line contains");
					constraintTypes.remove("Range: Start line contains exactly");
					constraintTypes.remove("Range: End line contains");
					constraintTypes.remove("Range: End line contains exactly");
					constraintTypes.remove("Line Count");
					constraintTypes.remove("Range: Lines after selected line");
				}else if(queryState.equals("Range: End line contains") || queryState.equals("Range: End line contains exactly")){
					// Sub trees of this type are not allowed
					constraintTypes.clear();
				}else{
					// If not start or one of these limit the constraints
					constraintTypes.remove("Range: Start line contains");
					constraintTypes.remove("Range: Start line contains exactly");
					constraintTypes.remove("Range: End line contains");
					constraintTypes.remove("Range: End line contains exactly");
					constraintTypes.remove("Range: Lines after selected line");
					constraintTypes.remove("Range: Lines before selected line");
				}
			}else if(isNumericalQueryType(queryType)){
				constraintTypes = QueryConst.numTextOps();
			}
		}else{
			// Default operations
			constraintTypes.add("Contains");
			constraintTypes.add("Not Contains");
			constraintTypes.add("Equals");
			constraintTypes.add("Not Equals");
		}
		return constraintTypes;
	}
	
	
	
	// Text Parts of search types
	
	/**
	 * Text, Numerical
	 */
	public static ArrayList<String> getTextTypes(){
		ArrayList<String> textTypes = new ArrayList<String>();
		
		textTypes.add("Text");
	    textTypes.add("Numerical");
		
		return textTypes;
	}
	
	/**
	 * NE, EQ, GT, LT, GE, LE
	 */
	public static ArrayList<String> getComparisonOps(boolean equivalenceOnly){
		ArrayList<String> comparisonOps = new ArrayList<String>();
		
		// EQ is always first and is the only op when equivalenceOnly is true.
		comparisonOps.add("EQ");
		
		// Add the other comparisons unless only equivalence required
		if(!equivalenceOnly){
			comparisonOps.add("NE");
		    comparisonOps.add("GT");
		    comparisonOps.add("GE");
		    comparisonOps.add("LT");
		    comparisonOps.add("LE");
		}
		
		return comparisonOps;
	}
	
	/**
	 * AND, OR
	 */
	public static ArrayList<String> getLogicalOps(){
		ArrayList<String> logicalOps = new ArrayList<String>();
		
		logicalOps.add("AND"); 
		logicalOps.add("OR");
		
		return logicalOps;
	}
	
	/**
	 * Gets the reciprocal comparison operator
	 * 
	 * null is returned if not a comparison op
	 */
	public static String getReciprocalComparison(String comparison){
		// A null comparison throws NullPointerException, as a switch on a String dereferences it;
		// any other unknown text returns null.
		switch(comparison){
		case("EQ"):
			return "NE";
		case("NE"):
			return "EQ";
		case("GT"):
			// GT maps to LT and GE to LE, while EQ and NE map to each other.
			return "LT";
		case("LT"):
			return "GT";
		case("GE"):
			return "LE";
		case("LE"):
			return "GE";
		}
		return null;
	}
	
}
