package org.calmebex.eval.text;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.model.BagOfWords;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

/**
 * This is used to calculate the Inverse Document Frequency heuristic result for each term within a bag of words content.<br>
 * Using natural language processing heuristics for evaluation of text.<br>
 * IDF provides an means of calculating the likelihood of a term occurring within a given document.<br>
 * @see BagOfWords
 */
public class Idf extends BowHeuristic {

	private static final Logger logger = LoggerHandler.getLogger(Idf.class.getName());
	
	// set true to debug this class
	static {
		logger.setDebug(false);
	}
	
	/**
	 * This is used to calculate the IDF for each term within a bag of words content<br>
	 * 
	 * @param bowList the bag of words list<br>
	 * @return the IDF float value for each term within a bag of words content<br>
	 * @throws Exception any exception
	 */
	public HashMap<String,Float> calcIDF(ArrayList<BagOfWords> bowList) throws Exception {
		try {
			// initialise
			termCount = new HashMap<String,Integer>();
			
			// get number of documents
			int docNumber = bowList.size();
			
			// getTermCount stores the number of bags that contain each term, so every count here
			// is at least one.
			termCount = getTermCount(bowList);

			// set of terms within all the bag of words data
			termList = new ArrayList<String>(this.termCount.keySet());
			
			// get inverse document frequency
			HashMap<String,Float> termIDF = getTermIDF(docNumber, this.termList, this.termCount);
			
			return termIDF;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "getTermIDF", null, ex);
		}
	}
	
	/**
	 * This is used to calculate the IDF for each term within a bag of words content<br>
	 * 
	 * @param docNumber the number of documents<br>
	 * @param termList the set of all the terms within all the bag of words data<br>
	 * @param termCount the word frequency count results for each term<br>
	 * @return the IDF float value for each term within a bag of words content<br>
	 * @throws Exception any exception
	 */
	private HashMap<String,Float> getTermIDF(int docNumber, ArrayList<String> termList, HashMap<String,Integer> termCount) throws Exception {
		try {
			HashMap<String,Float> termIDF = new HashMap<String,Float>();
			
			// calculate IDF for each term for all documents, where:
			// IDF(t) = log(all documents / all documents containing term t)
			for (int i = 0; i < termList.size(); i++) {
				String nextTerm = termList.get(i);
				
				float termIdf = 0;
				Integer termInt = termCount.get(nextTerm);
				
				// With one bag, log(1/1) would give 0 for every term, so a fixed IDF of 1 keeps
				// the terms weighted.
				if (docNumber == 1) {
					// single document
					termIdf = 1;
				} else {
					// get the idf calculation for term count
					double termPercent = 0.0;
					
					// A zero count adds one to the divisor so the ratio stays finite.
					if (termInt.intValue() == 0) {
						// at least one, to prevent divide by 0 exceptions
						termPercent = (double)docNumber / (double)(1 + termInt.intValue());
					} else {
						termPercent = (double)docNumber / (double)termInt.intValue();
					}
					
					// This is a natural log. For 10 bags with the term in 2 of them, IDF is ln 5 ≈
					// 1.609; a term found in every bag gets 0.
					termIdf = (float)Math.log(termPercent);
				}
				
				termIDF.put(nextTerm, new Float(termIdf));
			}
			
			return termIDF;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "getTermIDF", null, ex);
		}
	}

}
