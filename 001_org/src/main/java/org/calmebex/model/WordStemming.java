package org.calmebex.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

/**
 * Word Stemming creates a stemmed list of words using grammar rules to 
 * aggregate similar word groups such as walk, walked, walking, walker 
 * that are  aggregated to a single stem word counter.
 */
public class WordStemming {
    /**
     * Stands for the word body in a rule. convertWord drops it, so only the ending letters are
     * matched.
     */
    private static final char ISTEXT = '*';   // This holds the char value for a word constant.

    /**
     * Each rule is "ending,replacement ending", split at the comma. A second part of "*" means the
     * word itself, so "*s,*" joins "walks" to "walk".
     */
    private static final String COMENDRULE1 = "*s,*";
    private static final String COMENDRULE2 = "*er,*";
    private static final String COMENDRULE3 = "*ers,*";
    private static final String COMENDRULE4 = "*ed,*";
    private static final String COMENDRULE5 = "*ing,*";
    private static final String COMENDRULE6 = "*eer,*";
    private static final String COMENDRULE7 = "*ier,*";
    private static final String COMENDRULE8 = "*ly,*";
    private static final String COMENDRULE9 = "*ion,*";
    private static final String COMENDRULE10 = "*ise,*";
    private static final String COMENDRULE11 = "*ize,*";

    // Double merge words, which create a word ending, with a rule to merge if the word is contained.
    private static final String COMENDRULE12 = "*er,*e";
    /**
     * For example, "baked" and "bake" both reduce to "bak", so "baked" merges under "bake".
     */
    private static final String COMENDRULE13 = "*ed,*e";
    private static final String COMENDRULE14 = "*ion,*e";

    private static final String COMENDRULES = "Common_Endings";
    
    private static final Logger logger = LoggerHandler.getLogger(WordStemming.class.getName());
    static{  logger.setDebug( false );  }

    private boolean stemOnly;	

    private static final HashMap<String,ArrayList<String>> stemRules;
    private static final ArrayList<String> nextRuleSet;

    static
    {
        stemRules = new  HashMap<String,ArrayList<String>>();

        nextRuleSet = new ArrayList<String>();
        // Order matters: stemWord applies the first rule in this list that changes the word.
        nextRuleSet.add(COMENDRULE1);
        nextRuleSet.add(COMENDRULE2);
        nextRuleSet.add(COMENDRULE3);
        nextRuleSet.add(COMENDRULE4);
        nextRuleSet.add(COMENDRULE5);
        nextRuleSet.add(COMENDRULE6);
        nextRuleSet.add(COMENDRULE7);
        nextRuleSet.add(COMENDRULE8);
        nextRuleSet.add(COMENDRULE9);
        nextRuleSet.add(COMENDRULE10);
        nextRuleSet.add(COMENDRULE11);
        nextRuleSet.add(COMENDRULE12);
        nextRuleSet.add(COMENDRULE13);
        nextRuleSet.add(COMENDRULE14);

        stemRules.put(COMENDRULES,nextRuleSet);
    }

    /**
     * Word to count. When stemming a bag, entries are merged and removed in place.
     */
    private HashMap<String,Integer> bagOfWords;

    /**
     * Default constructor.
     */
    public WordStemming()
    {
    }

    /**
     * Constructor with a hash count.
     */
    public WordStemming(HashMap<String,Integer> thisBagOfWords)
    {
        // The caller's map is kept, not copied, so createStemmedBagOfWords changes it.
        this.bagOfWords = thisBagOfWords;
    }

    /**
     * Constructor with a list of tokens.
     */
    public WordStemming(ArrayList<String> wordsList)
    {
        // Duplicates collapse to one entry. For example, ["dog","dog"] gives {dog=1}.
        this.bagOfWords = new HashMap<String,Integer>();
        for(int i = 0; i < wordsList.size(); i++) {
            String nextWord = wordsList.get(i);
            this.bagOfWords.put(nextWord,new Integer(1));		
        }
    }

    /**
     * Method to create a bag of words with the tokenisable words.
     */
    public HashMap<String,Integer> createStemmedBagOfWords()
	throws Exception
    {
        try {
            // set to make a stemmed bag of words, not list only.
            this.stemOnly = false;
            
            ArrayList<String> ruleSet = stemRules.get(COMENDRULES);
            
            // Returns the same map it was given, with merged words removed and their counts added
            // to the stem.
            HashMap<String,Integer> stemmedBagOfWords = this.applyStemRules(this.bagOfWords,ruleSet);
        
            return stemmedBagOfWords;
        } catch (Exception ex) {
            // return an exception error
            throw ExceptionHandler.handleException(logger, "Error", 
                "createStemmedBagOfWords", null, ex);
	}
    }

    /**
     * Method to create a list of found stems.
     */
    public ArrayList<String> createStemmedWordsListOnly()
	throws Exception
    {
        try {
            // set to make a list of stems only, not a stemmed bag of words.
            this.stemOnly = true;
            
            ArrayList<String> ruleSet = stemRules.get(COMENDRULES);
            
            HashMap<String,Integer> stemmedBagOfWords = this.applyStemRules(this.bagOfWords,ruleSet);
        
            // The stems are the keys. Words of two characters or fewer never appear.
            return new ArrayList<String>(stemmedBagOfWords.keySet());
        } catch (Exception ex) {
            // return an exception error
            throw ExceptionHandler.handleException(logger, "Error", 
                "createStemmedWordsListOnly", null, ex);
	}
    }

    /**
     * Method to stem a word.
     */
    public String stemWord(String wordToken)
	throws Exception
    {
        String stemmedWord = null;
        
        try {
            // set to stem only, not a stemmed bag of words.
            this.stemOnly = true;
            int i = 0;
            
            ArrayList ruleSet = stemRules.get(COMENDRULES);
            
            // test the current endings and apply them.
            while( (stemmedWord == null || stemmedWord.equals(wordToken)) && i < ruleSet.size() ) {
                String nextRule = (String)ruleSet.get(i);
                
                stemmedWord = this.stemNextWord(wordToken,nextRule);
                
                // goto the next item in the ruleset.
                i++;
                
            }	
        } catch (Exception ex) {
            // return an exception error
            throw ExceptionHandler.handleException(logger, "Error", 
                "stemWord", null, ex);
	}
        
        return stemmedWord != null ? stemmedWord : wordToken;
    }

    /**
     * Method to stem a word.
     */
    private String stemNextWord(String wordToken, String stemRule)
	throws Exception
    {
        String stemmedWord = null;
        
        try {

            // check the current ending and apply it.
            int index = stemRule.indexOf(",");
            // A rule without a comma makes indexOf return -1, and substring then throws.
            String firstPart = stemRule.substring(0,index);
            String secondPart = stemRule.substring(index+1);

            // check the word to get the first part of the ending.
            String convertWord = this.convertWord(wordToken,firstPart);	
            String convertWord2 = this.convertWord(wordToken,secondPart);

            // The first part wins. The second part of "*" always returns the word unchanged, so
            // for such rules an unmatched word comes back as it is.
            if( convertWord != null ) {
                stemmedWord = convertWord;
            } else if( convertWord2 != null ) {
                stemmedWord = convertWord2;
            }	
        } catch (Exception ex) {
            // return an exception error
            throw ExceptionHandler.handleException(logger, "Error", 
                "stemNextWord", null, ex);
	}

        // Never null: an unmatched word comes back as it is.
        return stemmedWord != null ? stemmedWord : wordToken;
    }

    /**
     * Method to convert a bag of words or list using a set of stemmed rules, if required.
     * 
     * <p>Note: If only a list of stems is required, the stemOnly flag is set
     * and the keys of the returned map are the stems.</p>
     * 
     * @param stemmedBagOfWords: The word list
     * @param ruleSet: The ruleset for stemming.
     * 
     * @return A stemmed bag of words.
     * 
     * @throws Exception : A general exception.
     */
    private HashMap<String,Integer> applyStemRules(HashMap stemmedBagOfWords, ArrayList<String> ruleSet)
	throws Exception
    {
        try {
            int i;
            
            // hashmap key is the word to keep, value is the list of words that merge into it.
            HashMap<String,ArrayList<String>> combinedKeys = new HashMap<String,ArrayList<String>>();
            
            // A snapshot of the keys, so removals during aggregation do not disturb the rule
            // passes.
            ArrayList<String> wordList = new ArrayList<String>(stemmedBagOfWords.keySet());
            
            for(i = 0; i < ruleSet.size(); i++) {
                String nextRule = (String)ruleSet.get(i);

                this.applyNextRule(nextRule,wordList,combinedKeys);
            }

            // The value lists are empty in this mode. Only the keys matter.
            if( stemOnly ) {
                // return the combined keys only
                stemmedBagOfWords = combinedKeys;
                
            } else {
                // aggregate the word list statistics for the stems.
                ArrayList<String> combineList = new ArrayList<String>(combinedKeys.keySet());

                for(i = 0; i < combineList.size(); i++) {
                    String nextWord = (String)combineList.get(i);

                    // A key already removed as another stem's member is skipped, and its own
                    // members then stay separate.
                    if( stemmedBagOfWords.containsKey(nextWord) ) {
                        int bowCount = ((Integer)stemmedBagOfWords.get(nextWord)).intValue();

                        // combine the word count into the bag of words
                        ArrayList<String> combineWith = combinedKeys.get(nextWord);

                        for(int j = 0; j < combineWith.size(); j++) {
                            String nextWord2 = (String)combineWith.get(j);

                            // A word listed under two stems is counted and removed only once.
                            if( stemmedBagOfWords.containsKey(nextWord2) ) {
                                bowCount += ((Integer)stemmedBagOfWords.get(nextWord2)).intValue();
                                stemmedBagOfWords.remove(nextWord2);

                            }
                        }
                        // For example, walk=2 and walks=1 become walk=3, and "walks" is removed.
                        stemmedBagOfWords.put(nextWord, new Integer(bowCount) );
                    }			
                }
            }
            
            return stemmedBagOfWords;
        } catch (Exception ex) {
            // return an exception error
            throw ExceptionHandler.handleException(logger, "Error", 
                "applyStemRules", null, ex);
	}
    }

    /**
     * Method to apply a stemming rule.
     * 
     * <p>Example of a stemming rule endings, such as *er,*e</p>
     * 
     * @param stemRule: An individual stemming ending.
     * @param wordList: The ArrayList of words to check for the endings.
     * @param stemmedBow: The bag of words with the original words created from the stemming word.
     * 
     * @throws Exception : A general exception.
     */
    private void applyNextRule(String stemRule,  ArrayList<String> wordList, HashMap<String,ArrayList<String>> stemmedBow)
	throws Exception
    {
        try {

            // check the ending of the rule
            int index = stemRule.indexOf(",");
            String firstPart = stemRule.substring(0,index);
            String secondPart = stemRule.substring(index+1);


            for(int i = 0; i < wordList.size(); i++) {
                String nextWord = (String)wordList.get(i);

                // Words of one or two characters are never stemmed or merged.
                if( nextWord.length() > 2 ) {

                    if( this.stemOnly ) {
                        // only return the converted stem word if the end of ending matches.
                        nextWord = this.stemNextWord(nextWord,stemRule);

                        // stemNextWord never returns null, so every word longer than two
                        // characters is added, unchanged under rules it does not match.
                        if( nextWord != null ) {
                            if( !stemmedBow.containsKey(nextWord) ) {
                                ArrayList<String> combineList = new ArrayList<String>();
                                stemmedBow.put(nextWord, combineList);
                            }
                        }

                    } else {
                        // only merge the words if the stem matches.
                        // check the word to get the first part of the ending is a stem, such as er
                        String convertWord = this.convertWord(nextWord,firstPart);	
                        if( convertWord != null ) {			

                            // try on a match - find the equivalent, lexical less word (ie er/e, e/ing, ing/ed)
                            for(int j = 0; j < wordList.size(); j++) {
                                // A word is never merged with itself.
                                if( i != j ) {
                                    String nextWord2 = (String)wordList.get(j);

                                    if( nextWord2.length() > 2 ) {

                                        String convertWord2 = this.convertWord(nextWord2,secondPart);


                                        if( convertWord2 != null ) {
                                        
                                            // valid words are equals and have worth.
                                            if( this.wordsEqual(convertWord, convertWord2) ) {   

                                                // The word with the replacement ending is the one
                                                // kept. nextWord is listed under it for later
                                                // removal.
                                                if( !stemmedBow.containsKey(nextWord2) ) {
                                                    ArrayList<String> combineList = new ArrayList<String>();
                                                    stemmedBow.put(nextWord2, combineList);
                                                }

                                                // Add the original word (to be removed from bag of words)
                                                ArrayList<String> combineList = stemmedBow.get(nextWord2);
                                                if( !combineList.contains(nextWord) ) {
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
        } catch (Exception ex) {
            // return an error
            throw ExceptionHandler.handleException(logger, "Error", 
                "applyNextRule", null, ex);
	}
    }

    /**
     * Method to check if a words are equal.
     */
    private boolean wordsEqual(String firstWord, String secondWord)
    {
        // Case-sensitive, so "Walk" and "walks" do not merge.
        return firstWord.equals(secondWord);
    }
    

    /**
     * Method to check if a word matches a word ending stemming rule, remove the
     * ending, if exists, and return the new word,
     * null is returned if the word does not match the ending.
     */
    private String convertWord(String theWord, String convertRule)
    {
        // The rule with every '*' removed. An empty ending matches any word and returns it
        // unchanged.
        StringBuilder wordEnd = new StringBuilder();

        // get convert rule to end in the word
        for(int i = 0; i < convertRule.length(); i++) {
            char nextChar = convertRule.charAt(i);

            if( nextChar != ISTEXT ) {
                wordEnd.append(nextChar);
            }
        }

        String newWord = theWord;

        if( wordEnd.length() > 0 ) {

            if( newWord.endsWith(wordEnd.toString()) ) {
                // A word equal to the ending, such as "ing", becomes an empty string, not null.
                newWord = newWord.substring(0, newWord.length() - wordEnd.length());
            } else {
                newWord = null;
            }
        }

        return newWord;
    }    

}
