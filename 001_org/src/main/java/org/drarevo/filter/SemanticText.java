package org.drarevo.filter;

import org.belnotor.util.StringHandler;

public class SemanticText {
	/** Method which is used to filter out text which contains the key-word(s) in comparedTo
	    @param key
		       has to be a String contains a concept
	    @param comparedTo
		       String which is compared to the concept
	    @return
	           -1 if one of the values is null, otherwise the length of comparedTo after
			   removing all occurrences of key (case-insensitive) and trimming
	*/	
	public static int equalsMatch(String key,String comparedTo) {
	    	// Zero means comparedTo holds nothing but key and whitespace. For example, key "Cat"
	    	// and "the cat" leave "the", which gives 3.
	    	if (key!=null && comparedTo!=null) {
		    return StringHandler.replaceAll(comparedTo.toLowerCase(),key.
		            toLowerCase(),"").trim().length();
	    	} else return -1;
	}
}
