package org.allatra.filter;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.text.CfIdf;
import org.calmebex.model.BagOfWords;
import org.calmebex.model.WordStemming;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;

/**
 * The 'LinearCounts' class uses <code>BagOfWords</code> and <code>CfIdf</code> 
 * to filter for popular sentence elements using a 'linear-count' approach. 
 * 
 */

public class LinearCounts {
	
	private static final Logger logger = LoggerHandler.getLogger(LinearCounts.class.getName());	

	static {
		logger.setDebug(false);
	}
    
	protected int minNestingSequenceNumber;
	
	protected int maxNestingSequenceNumber;
	
	protected int popularSequencesNumber;
	
	protected boolean compareWithFirst;
	
	protected BagOfWords bagOfWords;

	protected ArrayList<String[]> popularWords;
	
	protected ArrayList<ArrayList<String[]>> popularSequences;
	
	protected ArrayList analysisOptions;
	
	public LinearCounts(){
		initialise();
	}
	
	private void initialise(){
		popularWords = new ArrayList<String[]>();
		popularSequences = new ArrayList<ArrayList<String[]>>();
	}
	
	/**
	 * Returns the highest term and coresponding value ranked using raw bag-of-words counts. This 
	 * method works in the same way as <code>sortWordOrder(String theText, int popularWordsNumber, 
	 * int minWordLength, boolean wordStem)</code> but is intended for a specific term only. Upon completion, the 
	 * method <code>getPopularWords()</code> returns all word values.
	 * @param theText
	 * @param analysisTerm
	 * @param minWordLength
	 * @param wordStem
	 * @throws Exception
	 */
	public void sortWordOrder(String theText, String analysisTerm, int minWordLength, boolean wordStem) throws Exception {
		sortWordOrder(theText, analysisTerm, 1, minWordLength, wordStem);
	}
	
	/**
	 * Returns the highest terms in the text using raw bag-of-words counts. 
	 * <p>
	 * The <code>popularWordsNumber</code> 
	 * parameter indicates how many words, ranked from the heighest to lowest level counts should be selected.
	 * @param theText
	 * @param popularWordsNumber
	 * @param minWordLength
	 * @param wordStem
	 * @throws Exception
	 */
	public void sortWordOrder(String theText, int popularWordsNumber, int minWordLength, boolean wordStem) throws Exception {
		sortWordOrder(theText, null, popularWordsNumber, minWordLength, wordStem);
	}
	
	/**
	 * Returns the highest terms in the text using raw bag-of-words counts. 
	 * @param theText
	 * @param analysisTerm
	 * @param popularWordsNumber
	 * @param minWordLength
	 * @param wordStem
	 * @throws Exception 
	 */    
	protected void sortWordOrder(String theText, String analysisTerm, int popularWordsNumber, int minWordLength, boolean wordStem) throws Exception {
		boolean valueIsSame = true;
		int prevCount = -1;
		
		// Each call replaces popularWords, so a list fetched earlier from getPopularWords keeps
		// the previous result.
		popularWords = new ArrayList<String[]>();
		
		createBoW(theText, wordStem);
		
		// With a term, the loop scans until the first word whose lower-cased form equals
		// analysisTerm and then stops. If no word matches, popularWords stays empty. The term must
		// be given in lower case to match.
		if (analysisTerm != null) {
			popularWordsNumber = 1;
		}
		
		// A negative minimum length means no minimum.
		int wordSize = Math.max(minWordLength, 0);
    	
		// Works on a copy so that dropping short words below does not alter the bag's own order
		// list.
		ArrayList<String> wordOrder = (ArrayList) bagOfWords.getWordOrder().clone();
		
		// The loop keeps going past popularWordsNumber while the last word added had the same
		// count as the one before it, and the first different count is also added. Example: counts
		// 5, 5, 3 with popularWordsNumber 1 yield all three entries.
		for (int i = 0; (valueIsSame || i < popularWordsNumber) && i < wordOrder.size(); i++) {
			String popularWord = wordOrder.get(i);
			
			if (popularWord != null && popularWord.length() >= wordSize) {
				int popularCount = (Integer) bagOfWords.getBagOfWords().get(popularWord);
		    	
				if (analysisTerm != null) {
					if (analysisTerm.equals(popularWord.toLowerCase())) {
						String[] wordArray = new String[2];
						wordArray[0] = popularWord;
						wordArray[1] = String.valueOf(popularCount);
						
					    popularWords.add(wordArray);	
					    
					    valueIsSame = false;
					}
				}
				else {
					if (prevCount < 0) {
						prevCount = popularCount;
						valueIsSame = true;
					}
					else {
						valueIsSame = (prevCount == popularCount);
						prevCount =  popularCount;
					}
					
					String[] wordArray = new String[2];
					wordArray[0] = popularWord;
					wordArray[1] = String.valueOf(popularCount);
					
				    popularWords.add(wordArray);	
				}
			}
			else {
				// Stepping i back lets the next word, now shifted to i, be checked. So i counts
				// only words that passed the length test.
				wordOrder.remove(i);
				i--;
			}
		}
	}
    
    /**
     * Counts the word sequences in the text, with lengths from minNestingSequenceNumber to 
     * maxNestingSequenceNumber, and keeps those occurring more than once. The analysisTerm 
     * indicates a specialised word-sequence to be selected. Upon completion, the method 
     * <code>getPopularWordSequences()</code> returns the selected sequences.
     * @param theText
     * @param analysisTerm
     * @param minNestingSequenceNumber
     * @param maxNestingSequenceNumber
     * @param popularSequencesNumber
     * @param wordStem
     * @throws Exception
     */        
	public void sortMostPopularSequences(String theText, String analysisTerm, int minNestingSequenceNumber, int maxNestingSequenceNumber, int popularSequencesNumber, boolean wordStem) throws Exception {
		ArrayList<String> allLines = TextHandler.singleListVec(theText);
		
		sortMostPopularSequences(allLines, analysisTerm, minNestingSequenceNumber, maxNestingSequenceNumber, popularSequencesNumber, wordStem);
	}
	
   public void sortMostPopularSequences(ArrayList<String> singleWordsList, String analysisTerm, int minNestingSequenceNumber, int maxNestingSequenceNumber, int popularSequencesNumber, boolean wordStem) {
	   try {
	    	String sequenceKey;
	    	int nextCount;
		   
	    	popularSequences = new ArrayList<ArrayList<String[]>>();
	    	
			ArrayList<Integer> toRemove = new ArrayList<Integer>();
			
			// i is the sequence length minus one, so min 1 and max 3 give lengths 1, 2 and 3.
			for (int i = minNestingSequenceNumber - 1; i < maxNestingSequenceNumber; i++) {
				HashMap<String, Integer> sequenceOccurrences = new HashMap<String, Integer>();				
				
				// Only start positions where a full window of i + 1 entries fits.
				for (int j = 0; j < singleWordsList.size() - i; j ++) {
					// Without a term every sequence counts. With one, a sequence counts only if a
					// leading part of it equals the term. Example: "new york" matches "new york
					// city" but not "in new york".
					boolean termIncluded = analysisTerm == null;
					String nextWordSequence = "";
					
					for (int k = j; k <= j + i; k++) {
						if (k < singleWordsList.size()) {
							String nextWord = singleWordsList.get(k).trim();
							
							if (!nextWord.equals("")) {
								nextWordSequence += " " + nextWord.toLowerCase();
								nextWordSequence = nextWordSequence.trim();
								
								if (analysisTerm != null && !termIncluded) {
									termIncluded = analysisTerm.equals(nextWordSequence.toLowerCase());
								}
							}
							else {
								// Blank entries are left out of the sequence, so a window holding
								// blanks yields fewer words. Their positions are queued for
								// removal.
								if (!toRemove.contains(k)) {
									toRemove.add(k);
								}
							}
						}
					}                    

					if (!nextWordSequence.equals("")) {
						if (termIncluded) {
							nextWordSequence = nextWordSequence.trim();
							
							sequenceKey = sequenceKey(nextWordSequence, wordStem);
							
							if (!sequenceKey.equals("")) {
								if (!sequenceOccurrences.containsKey(sequenceKey)) {	
									nextCount = 0;
									
									sequenceOccurrences.put(sequenceKey, nextCount);
								}
								
								nextCount = sequenceOccurrences.get(sequenceKey);
            		            nextCount ++;
            		
								sequenceOccurrences.put(sequenceKey, nextCount);
							}
						}
					}
				}
				
				// Blank entries are removed from the caller's list after each length pass. Longer
				// passes then run on the compacted list, and the caller sees its list changed.
				for (int j = 0; j < toRemove.size(); j++) {
					//set the index to null so that it is retained for removal
					singleWordsList.set((int) toRemove.get(j), null);
				}
				
				//remove all indexes that have a null value
				for (int j = 0; j < singleWordsList.size();) {
					if (singleWordsList.get(j) == null) {
						singleWordsList.remove(j);
					}
					else {
						j ++;
					}
				}
				
				toRemove = new ArrayList<Integer>();
				
				// A length with no counted sequence adds nothing, so a position in
				// popularSequences is not tied to one length. A length whose sequences all occur
				// once adds an empty list.
				if (sequenceOccurrences.size() > 0) {
            	    String popularSequence;
            	    int popularCount;
					ArrayList<String[]> sequenceList = new ArrayList<String[]>();
					ArrayList<String> allKeys = new ArrayList<String>(sequenceOccurrences.keySet());
					
					for (int j = 0; j < allKeys.size(); j++) {
						String nextKey = allKeys.get(j);
						nextCount = sequenceOccurrences.get(nextKey);
						popularSequence = nextKey;
						popularCount = (Integer) nextCount;
					
						// Keeps only sequences seen at least twice.
						if (popularSequence != null && popularCount > (1 + 0.1)) {
							
							String[] sequenceArray = new String[2];
							sequenceArray[0] = popularSequence;
							sequenceArray[1] = String.valueOf(popularCount);
							
							sequenceList.add(sequenceArray);
							
							//once the value has been added to the sequenceList, it is removed from sequenceOccurrences
							sequenceOccurrences.remove(popularSequence);
						}
					}
					
                    popularSequences.add(sequenceList);
				}
			}
	   }
	   catch(Exception ex) {
		   // Only unchecked exceptions can reach here, so this rethrow needs no throws clause.
		   throw ex;
	   }
   }
   
   /**
    * Replaces bagOfWords on every call.
    */
   protected void createBoW(String theText, boolean wordStem) throws Exception {
	   CfIdf bowScores = new CfIdf();
		      
	   //create the bag-of-words with its frequency values from the text
	   bagOfWords = bowScores.createBoW(theText, wordStem);   
   }
  
   /**
    * With stemming, commas are dropped and each word is lower-cased and stemmed, and a word whose
    * stemming throws is left out of the key. Without stemming the sequence is returned as given.
    */
   protected String sequenceKey(String sequence, boolean wordStem) {
		StringBuilder sequenceKey = new StringBuilder();
		
		//if we are carrying out word stemming
		if (wordStem) {
			String nextWord;	     
		    WordStemming wordStemming = new WordStemming();
		      
		    sequence = StringHandler.replaceAll(sequence, ",", "");
		      
		    ArrayList<String> thisSequence = StringHandler.tokenize(sequence, " ", false);
		      
		    for (int i = 0; i < thisSequence.size(); i++) {
		    	nextWord = ((String) thisSequence.get(i)).toLowerCase();
		    	try {
		    		nextWord = wordStemming.stemWord(nextWord);
		    		
		    		sequenceKey.append(nextWord);
		        	if (i < thisSequence.size() - 1) {
		        		sequenceKey.append(" ");
		        	}
		    	}
		    	catch(Exception ex) {}
		    }
		}
		else {
			sequenceKey = new StringBuilder(sequence);
		}
		
		return sequenceKey.toString();
	}  	
    
    /**
     * Returns the field itself, not a copy.
     */
    public ArrayList<String[]> getPopularWords() {       
        return popularWords;
    }
    
    public ArrayList<ArrayList<String[]>> getPopularWordSequences() {       
        return popularSequences;
    }
}
