package org.calmebex.eval.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calmebex.model.BagOfWords;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.FileLoader;

/**
 * This is used to create bag of words data, which is used for part input matching.<br>
 * Using natural language processing heuristics are generated for evaluation of text.<br>
 * @see BagOfWords
 */
public class BowHeuristic {

	private static final Logger logger = LoggerHandler.getLogger(BowHeuristic.class.getName());
	
	// set true to debug this class
	static {
		logger.setDebug(false);
	}
	
	/* heuristic processing */
	protected ArrayList<String> termList;
	/**
	 * termList and termCount are working state shared with Idf and CfIdf; each calculation
	 * overwrites them, so two calculations on one instance replace each other's results.
	 */
	protected HashMap<String,Integer> termCount;
	
	// constructor
	public BowHeuristic() {
		initialise();
	}
	
	// initialise this class
	private void initialise() {
		termList = new ArrayList<String>();
		termCount = new HashMap<String,Integer>();
	}

	
	/* Interfaces */
	
	/**
	 * Creates a bag of words data from the input text files<br>
	 *  
	 * @param filePaths the file paths of the text files<br>
	 * @param wordStem the flag indicates whether words are stemmed<br>
	 * @return the bag of words data<br>
	 * @throws Exception any exception
	 */
	public ArrayList<BagOfWords> createBoW(ArrayList<String> filePaths, boolean wordStem) throws Exception {
		try {
			ArrayList<BagOfWords> bowList = new ArrayList<BagOfWords>();
			
			// Files are read in order, so each result index matches filePaths; any read or parse
			// failure ends the whole call through the exception handler.
			for (int i = 0; i < filePaths.size(); i++) {
				String filePath = filePaths.get(i);
				
				// get file content
				String input = FileLoader.getInputStream(filePath);
				
				BagOfWords bagOfWords = createBoW(input, wordStem);
				bowList.add(bagOfWords);
			}
			
			return bowList;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "createBoW", null, ex);
		}
	}
	
	/**
	 * Creates a bag of words data from the input text<br>
	 *  
	 * @param theText the bag of words text<br>
	 * @param wordStem the flag indicates whether words are stemmed<br>
	 * @return the bag of words data<br>
	 * @throws Exception any exception
	 */
	public BagOfWords createBoW(String theText, boolean wordStem) throws Exception {
		try {
			// create bag of words data
			BagOfWords bagOfWords = new BagOfWords();
			bagOfWords.createBagOfWords(theText, wordStem);
			
			return bagOfWords;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "createBoW", null, ex);
		}
	}
	
	/**
	 * This is used to calculate the word frequency count of all terms as:<br>
	 * 1. count of documents<br>
	 * 
	 * @param bowList the bag of words list<br>
	 * @return the term and word frequency as:<br>
	 * 1. key = term, value = count<br>
	 * @throws Exception any exception
	 */
	protected HashMap<String,Integer> getTermCount(ArrayList<BagOfWords> bowList) throws Exception {
		try {
			// This counts how many bags contain each term, not how often the term occurs. Each
			// bag's key set adds at most one per term, so three bags with 'cat' in two of them
			// give cat=2.
			termCount = new HashMap<String,Integer>();
			
			// count terms within all the bag of words data
			for (int i = 0; i < bowList.size(); i++) {
				BagOfWords bagOfWords = bowList.get(i);
				// termList is left holding the last bag's keys; calcIDF replaces it straight after
				// this call.
				termList = new ArrayList<String>(bagOfWords.getBagOfWords().keySet());
				
				// count of terms in a document
				for (int j = 0; j < termList.size(); j++) {
					String nextTerm = termList.get(j);
					
					// initialise term
					if (!termCount.containsKey(nextTerm)) {
						// Seeding with zero means every stored count is at least one after the
						// increment below.
						termCount.put(nextTerm, new Integer(0));
					}

					// increment the only count of a term for one document
					Integer termInt = termCount.get(nextTerm);
					int nextCount = termInt.intValue() + 1;
					termCount.put(nextTerm, new Integer(nextCount));
				}
			}

			return termCount;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "getTermCount", null, ex);
		}
	}
	
	/**
	 * This is used to sort the term order, by score from highest to lowest<br>
	 * 
	 * @param termScore the mapping of terms to scores
	 * @return the terms ordered by score
	 * @throws Exception any exception
	 */
	public ArrayList<String> sortTermOrder(HashMap<String,Float> termScore) throws Exception {
		try {
			ArrayList<String> termOrder = new ArrayList<String>();
			// This is an insertion sort, quadratic in the number of terms.
			List<String> scoredTerms = new ArrayList<String>(termScore.keySet());
			
			// sort the terms in order of number of occurrences for each term for all documents
			for (int i = 0; i < scoredTerms.size(); i++) {
				String nextTerm = scoredTerms.get(i);
				float thisCount = termScore.get(nextTerm).floatValue();
				
				// find the position of the term
				boolean posFound = false;
				
				// A term goes before the first entry with a strictly lower score, so equal scores
				// stay in key-set order. Scores a=3, b=5, c=3 arriving as a, b, c give b, a, c.
				for (int j = 0; !posFound && j < termOrder.size(); j++) {
					String nextTerm2 = termOrder.get(j);
					float nextCount = termScore.get(nextTerm2).floatValue();
					
					// place term at lower frequency location to maintain highest order
					if (nextCount < thisCount) {
						posFound = true;
						termOrder.add(j, nextTerm);
					}
				}
				
				// at end of list
				if (!posFound) {
					termOrder.add(nextTerm);
				}
			}
			
			return termOrder;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "sortTermOrder", null, ex);
		}
	}
	
	/**
	 * This is used to get the highest terms in the top position, given a maximum set size<br>
	 * 
	 * @param termNumber the maximum set size
	 * @param termScore the collection of terms and scores<br>
	 * @return the set of terms in order of top position
	 * @throws Exception any exception
	 */
	public ArrayList<String> sortTopTermOrder(int termNumber, HashMap<String,Float> termScore) throws Exception {
		try {
			float bestCount = Float.MIN_VALUE;
			ArrayList<String> bestTermOrder = new ArrayList<String>();
			List<String> termIndexes = new ArrayList<String>(termScore.keySet());
			
			// populate the terms to the required maximum set size
			for (int i = 0; i < termNumber; i++) {
				int bestIndex = -1;
				String bestTerm = null;
				
				for (int j = 0; j < termIndexes.size(); j++) {
					String nextTerm = termIndexes.get(j);
					float nextCount = termScore.get(nextTerm).floatValue();
					
					// Seeding from the first remaining entry makes the starting bestCount
					// irrelevant, so negative scores still rank. A later entry needs a strictly
					// greater score, so ties keep the earlier key-set entry.
					if (j == 0) {
						bestCount = nextCount;
						bestTerm = nextTerm;
						bestIndex = j;
					} else if (nextCount > bestCount) {
						bestCount = nextCount;
						bestTerm = nextTerm;
						bestIndex = j;
					}
				}
				
				// add the best term, if any terms remain
				if (bestTerm != null) {
					bestTermOrder.add(bestTerm);
					// Removing by index takes the chosen term out of later rounds, so no term
					// repeats.
					termIndexes.remove(bestIndex);
				}
			}
			
			return bestTermOrder;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error", "sortTopTermOrder", null, ex);
		}
	}

}
