package org.drarevo.extract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;

/**Class which holds methods to identify words which appear as often as a page appears in a document.
   This assumption is based on the fact that usually something which appears the same number of time as one displays a page
   is probably a header or a footer because those appear onces on one page and therefore the same amount of times 
   as pages exist
*/

public class HeaderFooter {
    /**Logger object used for logging*/
	private static Logger logger = LoggerHandler.getLogger(HeaderFooter.class.getName());

    //Indicates that a row "starts with" the following text
    public static final String STARTSWITH = "Starts with: ";
    //Indicates that a row "ends with" the following text
    public static final String ENDSWITH = "Ends with: ";
    /** Hashmap which maps templates (also called headers and footers) with the number of times they occur in a document*/
    private HashMap headerFooter=new HashMap();

    static {
        logger.setDebug(false);
    }
    
    /**Builds a list of all the headers and footers in the document
       @param rows
              ArrayList with all the contents which need to be checked
       @param headers
              When entering the method this should be an empty ArrayList which will be filled with the headers and footers of the document
              Before leaving the method it is cleaned from senseless headers and footers
    */
    public void calcHeadersFooters(ArrayList rows, ArrayList headers) throws Exception {
    	try {
    		ArrayList tmpList=null;
    		
    		// Threshold is half the page count from the last extraction, clamped to 5..10. For
    		// example, 30 pages gives 15, clamped to 10, and 6 pages gives 3, raised to 5.
    		int minimum = PdfExtract.getPageNumber()/2;
            if (minimum < PAGEMIN) minimum =  PAGEMIN;
            if (minimum > PAGEMAX) minimum =  PAGEMAX;
            // Only the first element of each row's Vector is examined. Counts are kept in a field,
            // so they add up over repeated calls on the same instance.
            for (int r=0; r<rows.size(); r++) {
                //get the actual string to be investigated
            	tmpList=preProcess((String) (new ArrayList( (Vector) rows.get(r) ) ).get(0));    		
            	// The row text and its starts-with and ends-with variants are each counted
            	// separately. A row can therefore match as a whole or by its edges.
            	for (int i=0;i<tmpList.size();i++) {
            		String actElement=(String) tmpList.get(i);
					//Check if the hashmap contains an actual element
					if (headerFooter.containsKey(actElement)==true) {
						//count up the number of elements in the hashmap
						headerFooter.put(actElement,new Integer(((Integer) headerFooter.get(actElement)).intValue()+1));					
					} else {
						//insert the element into the hashmap and set the occurance to 1
						headerFooter.put(actElement,new Integer(1));
					}
            	}
            }
            //fill the out parameter headers with all the keys of the hashmap
			headers.addAll(new ArrayList(headerFooter.keySet()));					
    		
    		//cut off entries which occur less often than the minimum
    		
            tmpList =new ArrayList((headerFooter.keySet()));
            
            // Keys below the threshold are removed from headers. Anything else already in headers
            // before the call stays.
            for (int i=0;i<tmpList.size();i++) {
            	//get the actual element
            	String actElement=(String) tmpList.get(i);
            	if(((Integer) headerFooter.get(actElement)).intValue() < minimum){
            		headers.remove(actElement);
            	}
            }	            
     	} catch (Exception e) {
        	// Any failure is logged and rethrown through ExceptionHandler.
        	throw ExceptionHandler.handleException(logger,  
                    "Error", "calcHeadersFooters", null, e);        	    		
    	}
    }
    
    /**This method takes as input a String and will return the input string plus all combination of Starts with
       and Ends with which can be built with it
       @param cleanedString
              String which should be processed
	*/
    private ArrayList preProcess(String cleanedString) throws Exception {
		// The result always holds the input first, then up to two variants. For example, "Page 3
		// of 10" gives itself, "Starts with: Page 3" and "Ends with: of 10".
		ArrayList actRow=new ArrayList();/**helping ArrayList which contains the strings which have to be checked*/
		actRow.add(cleanedString);
		ArrayList tokens=StringHandler.tokenize(cleanedString," ",false);
		
		int tokenCount=0;
		String firstEntry="";
		//go through atleast two tokens and concatenate them as start of the string
		for (int i=0;tokenCount<2 && i<tokens.size();i++) {
			String actElement=(String) tokens.get(i);
			// Null and empty tokens are skipped, so repeated spaces do not count as words.
			if (actElement!=null && !actElement.equals("")) {
				firstEntry+=actElement+" ";
				tokenCount++;
			} 
		}
		//only add the string to the list of strings if it can be build
		if (tokenCount==2) actRow.add(HeaderFooter.STARTSWITH+firstEntry.trim());
		
		
		// A row with fewer than two non-empty tokens yields only itself.
		tokenCount=0;
		String lastEntry="";
		for (int i=tokens.size()-1;tokenCount<2 && i>=0;i--) {
			String actElement=(String) tokens.get(i);
			if (actElement!=null && !actElement.equals("")) {	
				// Tokens are prepended while walking backwards, which keeps their original order.
				lastEntry=actElement+" "+lastEntry;
				tokenCount++;
			}
		}
		//only add the string to the list of strings if it can be build
		if (tokenCount==2) actRow.add(HeaderFooter.ENDSWITH+lastEntry.trim());
		
		//return the actRow list which now incorporates all the start/end with strings	
		return actRow;
	}	
	/**Lower bound for the number of occurrences an entry needs to count as header or footer*/
	private static final int PAGEMIN=5;
	/**Upper bound for the number of occurrences an entry needs to count as header or footer*/
	private static final int PAGEMAX=10;
	
}
