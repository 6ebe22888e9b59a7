package org.calmebex.eval.text;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.model.BagOfWords;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

/**
 * This is used to calculate the Class Frequency - Inverse Document Frequency heuristic result for each term within a bag of words content.<br>
 * Using natural language processing heuristics for evaluation of text.<br>
 * CF-IDF provides a means of classifying between different classes of text content based on document frequency.<br>
 * @see BagOfWords
 * 
 */
public class CfIdf extends Idf {

	private static final Logger logger = LoggerHandler.getLogger(CfIdf.class.getName());
	
	// set true to debug this class
	static {
		logger.setDebug(false);
	}
	
	/**
	 * This is used to calculate the CF-IDF for each term within a bag of words content<br>
	 * 
	 * @param bowList the bag of words list<br>
	 * @return the CF-IDF float value for each term<br>
	 * @throws Exception any exception
	 */
	public HashMap<String,Float> calcCFIDF(ArrayList<BagOfWords> bowList) throws Exception {
		// calcIDF must run first, because it refills termList, which getTermCFIDF iterates.
		try {
			// calculate inverse document frequency of each term for all documents
			// given the number of documents contains the specific term
			HashMap<String,Float> termIDF = calcIDF(bowList);
			
			HashMap<String,Float> termCFIDF = getTermCFIDF(bowList, termIDF);
			return termCFIDF;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "calcCFIDF", null, ex);
		}
	}
	
	/**
	 * This is used to calculate the CF-IDF for each term within a bag of words content<br>
	 * 
	 * @param bowList the bag of words list<br>
	 * @param termIDF the inverse document frequency of each discrete term, within the corpus of text bags of words content<br>
	 * @return the CF-IDF float value for each term within a bag of words content<br>
	 * @throws Exception any exception
	 */
	private HashMap<String,Float> getTermCFIDF(ArrayList<BagOfWords> bowList, HashMap<String,Float> termIDF) throws Exception {
		try {
			HashMap<String,Float> termCFIDF = new HashMap<String,Float>();
			
			// calculate CF-IDF for each term for all documents
			for (int i = 0; i < termList.size(); i++) {
				String nextTerm = termList.get(i);
				float termIdf = termIDF.get(nextTerm).floatValue();
				
				// get class frequency
				float nextCount = 0;
				
				for (int j = 0; j < bowList.size(); j++) {
					BagOfWords bagOfWords = bowList.get(j);
					
					// count the number of times a term appears within a document
					if (bagOfWords.getBagOfWords().containsKey(nextTerm)) {
						// This sums the raw counts from every bag, unlike the document count used
						// for IDF.
						nextCount += bagOfWords.getBagOfWords().get(nextTerm);
					}
				}
				
				// class frequency for term occurrence
				if (nextCount > 0) {
					// Class frequency is the mean count per bag. For 4 bags with counts 3 and 1 in
					// two of them this gives 1.0; with IDF ln(4/2)≈0.693 the CF-IDF is about
					// 0.693. A zero sum skips the division and scores 0.
					nextCount = nextCount / (float)bowList.size();
				}
				
				// cf-idf calculated from class frequency and inverse document frequency of term
				// term frequency replaced with class frequency for a set of documents
				float cfIdf = termIdf * nextCount;
				
				termCFIDF.put(nextTerm, new Float(cfIdf));
			}
			
			return termCFIDF;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "getTermCFIDF", null, ex);
		}
	}
	
}
