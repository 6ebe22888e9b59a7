package org.calmebex.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;

/**
 * Reduces words to stems by ending rules, and can fold the counts of related words into one entry
 * of a bag of words.
 */
public class WordStemming
{
	/**
	 * Stands for the rest of the word in a rule; convertWord drops it and keeps the literal
	 * ending.
	 */
	private final static char ISTEXT = '*';
	// Rules matching a word with the given ending to the bare stem.
	private final static String COMENDRULE1   = "*s,*";    
	private final static String COMENDRULE2   = "*er,*";
	private final static String COMENDRULE3   = "*ers,*";
	private final static String COMENDRULE4   = "*ed,*";   
	private final static String COMENDRULE5   = "*ing,*";
	private final static String COMENDRULE6   = "*eer,*";
	private final static String COMENDRULE7   = "*ier,*";
	private final static String COMENDRULE8   = "*ly,*";
    private final static String COMENDRULE9   = "*ion,*";
    private final static String COMENDRULE10  = "*ise,*";
	private final static String COMENDRULE11  = "*ize,*";
	// Rules matching a word with the given ending to a stem ending in e.
	private final static String COMENDRULE12  = "*er,*e";
	private final static String COMENDRULE13  = "*ed,*e";
	private final static String COMENDRULE14  = "*ion,*e";
	// Rule Set.
	private final static String COMENDRULES   = "Common_Endings";
	
	// Set up the class logger.
	private final static Logger logger  =
		LoggerHandler.getLogger(WordStemming.class.getName());  
    static {
		logger.setDebug(false);
	}

	private boolean       stemOnly;
	private static final HashMap<String,ArrayList<String>> stemRules = 
	           new HashMap<String,ArrayList<String>>();
    /**
     * Order matters: stemWord keeps the first rule that changes the word, and unstemmed reads the
     * first five rules as the endings s, er, ers, ed and ing.
     */
    private static final ArrayList<String> nextRuleSet =
			   new ArrayList<String>();
    static {
    	nextRuleSet.add(COMENDRULE1);nextRuleSet.add(COMENDRULE2);
		nextRuleSet.add(COMENDRULE3);nextRuleSet.add(COMENDRULE4);
		nextRuleSet.add(COMENDRULE5);nextRuleSet.add(COMENDRULE6);
		nextRuleSet.add(COMENDRULE7);nextRuleSet.add(COMENDRULE8);
	    nextRuleSet.add(COMENDRULE9);nextRuleSet.add(COMENDRULE10);
		nextRuleSet.add(COMENDRULE11);nextRuleSet.add(COMENDRULE12);
		nextRuleSet.add(COMENDRULE13);nextRuleSet.add(COMENDRULE14);
		stemRules.put(COMENDRULES, nextRuleSet);
    }

	private HashMap<String,Integer> bagOfWords; 
	 
	public WordStemming()
	{
	}
	
	/**
	 * The map is held by reference, and createStemmedBagOfWords changes it in place.
	 */
	public WordStemming(HashMap<String,Integer> thisBagOfWords)
	{
		bagOfWords = thisBagOfWords;
	}
	
	/**
	 * Repeated words collapse to one key with a count of 1.
	 */
	public WordStemming(ArrayList<String> wordsList)
	{
		bagOfWords = new HashMap<String,Integer>();
		for (int i=0;i<wordsList.size();i++) {
			String nextWord = wordsList.get(i);
			bagOfWords.put(nextWord,new Integer(1));
		}
	}
			                         
	/**
	 * Returns the held map itself, with the counts of related words added to the word they match
	 * and those words removed.
	 */
	public HashMap<String,Integer> createStemmedBagOfWords()
	  throws Exception
	{
		try {
			stemOnly = false;
			ArrayList<String> ruleSet =  
			            stemRules.get(COMENDRULES);
			HashMap<String,Integer> stemmedBagOfWords = 
				applyStemRules(bagOfWords,ruleSet);	
		    return stemmedBagOfWords;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"createStemmedBagOfWords", null, ex);
		}
	}
	
	/**
	 * For every rule the list gets either the stripped form of each word or the word unchanged, so
	 * "walks" yields both "walk" and "walks". Words of two characters or fewer are left out, and
	 * the order follows HashMap keys.
	 */
	public ArrayList<String> createStemmedWordsListOnly()
	  throws Exception
	{
		try {					   
			stemOnly = true;
			ArrayList<String> ruleSet = stemRules.get(COMENDRULES);
			HashMap<String,Integer> stemmedBagOfWords = 
				applyStemRules(bagOfWords,ruleSet);	
		   return new ArrayList<String>(stemmedBagOfWords.keySet());
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"createStemmedWordsListOnly", null, ex);
		}
	}
	
	public String stemWord(String wordToken)
	  throws Exception
	{
        try {
			stemOnly = true;
			String stemmedWord = null;
			ArrayList ruleSet =  
					            (ArrayList)stemRules.get(COMENDRULES);
			// Stops at the first rule that changes the word. Example: "runners" meets "*s" before
			// "*ers" and gives "runner".
			for (int i=0;((stemmedWord==null||stemmedWord.equals(wordToken))&&(i<ruleSet.size()));i++) {
				String nextRule = (String)ruleSet.get(i);
			    stemmedWord = stemNextWord(wordToken,nextRule);
			}	
			return (stemmedWord == null ? wordToken : stemmedWord);
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"stemWord", null, ex);
		}
	}
	
	/**
	 * The second part is tried only when the first ending is absent; a second part of "*" then
	 * returns the word unchanged, so the result is never null.
	 */
	private String stemNextWord(String wordToken,
			 String stemRule)
	  throws Exception
	{
        try {
            String stemmedWord = null;
    		int index = stemRule.indexOf(",");
    	    String firstPart  = stemRule.substring(0,index);
            String secondPart = stemRule.substring(index + 1);
        	String convertWord  = convertWord(wordToken,firstPart);
        	String convertWord2 = convertWord(wordToken,secondPart);
        	if (convertWord != null) {
        		stemmedWord = convertWord;
        	} else if (convertWord2 != null) {
        		stemmedWord = convertWord2;
        	}
			return (stemmedWord == null ? wordToken : stemmedWord);
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"stemNextWord", null, ex);
		}
	}
	
	/**
	 * Apply every rule in the rule set to the words of the given bag of words.
	 * @param stemmedBagOfWords
	 * @param ruleSet
	 * @throws Exception
	 */
	private HashMap<String,Integer> applyStemRules(HashMap stemmedBagOfWords,       
			ArrayList<String> ruleSet)
	  throws Exception
	{
		try {
			// Set up hashMap to hold combined words.
			HashMap combinedKeys = new HashMap<String,ArrayList<String>>();
			// A copy of the keys, so removing absorbed words below does not disturb rule
			// application.
			ArrayList<String> wordList = new ArrayList<String>(stemmedBagOfWords.keySet());
			int i;
			// For every rule pair in the rule set apply the rules.
			for (i=0;i<ruleSet.size();i++) {
				// Apply next rule in the ruleSet to the entire word list.
		        String nextRule = ruleSet.get(i);
		        applyNextRule(nextRule,wordList,combinedKeys);
			}	
			if (stemOnly) {
			  // In stem-only mode the values are lists, not counts; createStemmedWordsListOnly
			  // reads only the keys.
			  stemmedBagOfWords = combinedKeys;
			} else {
				// Combine the stemmed word frequencies into the bag of words.
				ArrayList<String> combineList = new ArrayList<String>(
			            combinedKeys.keySet());
				for (i=0;i<combineList.size();i++) {
					String nextWord = combineList.get(i);
					// A word already absorbed into another has been removed and is skipped here.
					if (stemmedBagOfWords.containsKey(nextWord)) {
						int bowCount = ((Integer)stemmedBagOfWords.get(nextWord)).intValue();
						ArrayList<String> combineWith = (ArrayList<String>)combinedKeys.get(nextWord);
						for (int j=0;j<combineWith.size();j++) {
							String nextWord2 = combineWith.get(j);
							if (stemmedBagOfWords.containsKey(nextWord2)) {
								bowCount+=((Integer)stemmedBagOfWords.get(nextWord2)).intValue();
								stemmedBagOfWords.remove(nextWord2);
							}
						}
						stemmedBagOfWords.put(nextWord,new Integer(bowCount));
					}
				}
			}
			return stemmedBagOfWords;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"applyStemRules", null, ex);
		}
	}

	/**
	 * For every word in the list apply the next stem rule to it to create
	 * the list of matching words.
	 * @param stemRule
	 * @param wordList
	 * @param stemmedBow
	 * @throws Exception
	 */
	private void applyNextRule(String stemRule, ArrayList<String> wordList,
			HashMap<String,ArrayList<String>> stemmedBow)
	  throws Exception
	{
		try {
			int index = stemRule.indexOf(",");
		    // Applying the first part of the rule checks if they word should have the
		    // first rule applied to it e.g. *s means the word ends in s.
		    // Applying the second part of the rule checks the ending of the other word e.g. *e.
		    String firstPart  = stemRule.substring(0,index);
		    String secondPart = stemRule.substring(index + 1);
		    // When a word's first ending strips to a stem, any other word that strips to the same
		    // stem with the second ending records it as a word to absorb. Example: with "*ed,*e",
		    // "baked" and "bake" both give "bak", so "bake" absorbs "baked".
		    for (int i=0;i<wordList.size();i++) {
		        String nextWord = wordList.get(i);
		        // Words of two characters or fewer are never stemmed or combined.
		        if (nextWord.length() > 2) {
		        	if (stemOnly) {
            			nextWord = stemNextWord(nextWord,stemRule);
            			if (nextWord != null) {
				        	if (!stemmedBow.containsKey(nextWord)) {
				        		ArrayList<String> combineList = new ArrayList<String>();
			        		    stemmedBow.put(nextWord,combineList);
				        	}
            			}
		        	} else {
			            String convertWord = convertWord(nextWord,firstPart);
                	    if (convertWord != null) {
                	    	for (int j=0;j<wordList.size();j++) {
                	    	   // Don't want to match with itself so if i equals j skip.
			    		       if (i != j) {
			    		           String nextWord2 = wordList.get(j);
				    			   if (nextWord2.length() > 2) {
                	                   String convertWord2 = convertWord(nextWord2,secondPart);
			                	       if (convertWord2 != null) {
                                           if (wordsEqual(convertWord,convertWord2)) {
				        			           if (!stemmedBow.containsKey(nextWord2)) {
				        				          ArrayList<String> combineList = new ArrayList<String>();
				        		                  stemmedBow.put(nextWord2,combineList);
			        			           }
			        			           ArrayList<String> combineList = stemmedBow.get(nextWord2);
			        			           if (!combineList.contains(nextWord)) {
			        				          combineList.add(nextWord);
			        			           }
					                   }
				                   }
				                }
			    		   }
			    	    }
                	    }
		            }
		        }
		    }
		    return;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"applyNextRule", null, ex);
		}
	}
	
	/**
	 * Builds the inflected forms of a stem from the first five endings, dropping a trailing e for
	 * all but s, and puts the word itself first. Example: "bake" gives bake, bakes, baker, bakers,
	 * baked, baking.
	 */
	public ArrayList<String> unstemmed(String word)
	  throws Exception
	{
		try {
			ArrayList<String> unstemmed = new ArrayList<String>();
			ArrayList<String> ruleSet =  
		        stemRules.get(COMENDRULES);
		    for (int i=0;i<5;i++) {
		    	String stemRule = ruleSet.get(i);
		    	int index = stemRule.indexOf(",");
    		    String firstPart  = stemRule.substring(0,index);
    		    firstPart = StringHandler.replaceFirst(firstPart,
    		    		ISTEXT+"","").trim();
    		    if (i == 0) {
    		       unstemmed.add(word+firstPart);
    		    } else {
    		       if (word.endsWith("e")) {
    			      unstemmed.add(word.substring(0,word.length()-1)+firstPart);
    		       } else {
    			      unstemmed.add(word+firstPart);
    		       }
    		    }
		    }
		    unstemmed.remove(word);
		    unstemmed.add(0,word);
		    return unstemmed;
		} catch (Exception ex) {
			throw ExceptionHandler.handleException(logger, "Error",
					"unstemmed", null, ex);
		}
	}
	
	 /**
	  * For two given words for this pair of words return true if they
	  * are equal.
	  * @param firstWord
	  * @param secondWord
	  * @return true if the words are equal
	  */
	 private boolean wordsEqual(String firstWord,
			 String secondWord)
	 {
		 return firstWord.equals(secondWord);
	 }
	 
	 /**
	  * For the given word apply the given one of the stemming rules.
	  * @param theWord
	  * @param convertRule
	  * @return the word with the rule's ending removed, or null if the word
	  *         does not have that ending
	  */
	 private String convertWord(String theWord, String convertRule)
	 {
		 StringBuilder wordEnd = new StringBuilder();
		 for (int i=0;i<convertRule.length();i++) {
           char nextChar = convertRule.charAt(i);
           if (nextChar != ISTEXT) {
        	   wordEnd.append(nextChar);
           }
		 }
		 String newWord = theWord;
		 // A rule of only '*' has no literal ending, so the word comes back unchanged rather than
		 // null. Example: "*ing" on "running" gives "runn".
		 if (wordEnd.length() > 0) {
		    if (newWord.endsWith(wordEnd.toString())) {
      	       newWord = newWord.substring(0,newWord.length()-wordEnd.length());
		    } else {
   	           newWord = null;
		    }
		 }
		 return newWord;
	 }
}
