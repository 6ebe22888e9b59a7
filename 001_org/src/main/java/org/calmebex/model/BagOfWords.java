/*
 * Counts how often each lowercased word occurs in a text and keeps a second list of those words
 * sorted from most to least frequent. createBagOfWords filters and tokenizes the text, counts the
 * words, optionally replaces the counts with stemmed ones through WordStemming, and then rebuilds
 * the ordered list. The count map and the ordered list are shared state: every setter and every
 * combining operation ends in orderBagOfWords, so the list follows the map. subtract, difference,
 * intersection and union each build a new instance from two bags, and dotproduct and magnitude
 * reduce two bags to numbers.
 */
package org.calmebex.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.parser.BagOfWordsParser;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.melrafen.abs.Element;

public class BagOfWords {

    private static final Logger logger = LoggerHandler.getLogger(BagOfWords.class.getName());
    static {
        // Debug output from this class's logger is switched off once, when the class loads.
        logger.setDebug(false);
    }


    protected String name;

    /**
     * Maps each word to its occurrence count; after createBagOfWords every count is at least 1.
     */
    protected HashMap<String, Integer> bagOfWords;

    /**
     * Keys of the count map, highest count first; among equal counts, whichever word came first in
     * the list being sorted stays first.
     */
    protected ArrayList<String> wordOrder;


    public BagOfWords() {

        initialise();
    }


    private void initialise() {

        bagOfWords = new HashMap<String, Integer>();
        wordOrder = new ArrayList<String>();
    }


    public void createBagOfWords(String theText) throws Exception {

        // Counts the words without stemming.
        createBagOfWords(theText, false);
    }

    /**
     * Replaces any earlier content of this bag. Example: the tokens "The", "cat", "the" give
     * {the=2, cat=1} and a word order of [the, cat].
     */
    public void createBagOfWords(String theText, boolean wordStem) throws Exception {

        final String METHOD_NAME = "createBagOfWords";

        try {

            // Fresh containers, so a second call starts from zero instead of adding to the
            // previous text's counts.
            bagOfWords = new HashMap<String, Integer>();
            wordOrder = new ArrayList<String>();

            //  Remove symbols and convert to a list of single words...
            //
            String filteredText = TextHandler.removeSymbols(theText, true);

            filteredText = TextHandler.singleList(filteredText);


            ArrayList<String> wordsList = StringHandler.tokenize(filteredText, "\n", false);


            for(int i = 0 ; i < wordsList.size() ; i++) {

                // Lowercasing makes "The" and "the" count as the same key.
                String nextWord = wordsList.get(i).toLowerCase();

                // The first sighting stores 1 and each later one adds 1.
                if( !bagOfWords.containsKey(nextWord) ) {

                    Integer nextCount = new Integer(1);

                    bagOfWords.put(nextWord, nextCount);
                }
                else {

                    Integer nextCount = bagOfWords.get(nextWord);

                    int intCount = nextCount.intValue();

                    intCount++;

                    bagOfWords.put(nextWord, new Integer(intCount));
                }
            }


            // Stemming runs before the ordering, so the word order lists the stemmed keys.
            if(wordStem) {

                applyWordStemming();
            }


            //  Set up the ordered list of words...
            //
            wordOrder = new ArrayList<String>(bagOfWords.keySet());
            // wordOrder is non-empty here unless the text had no words, so the sort reorders these
            // seeded keys.
            orderBagOfWords();
        }
        catch(Exception ex) {

            // Any failure is passed to ExceptionHandler together with the method name, and the
            // result is rethrown to the caller.
            throw ExceptionHandler.handleException(logger, "Error", METHOD_NAME, null, ex);
        }
    }


    private void applyWordStemming() throws Exception {

        final String METHOD_NAME = "applyWordStemming";

        try {

            // The stemmer is built from the current counts, and its result replaces the whole map.
            WordStemming wordStemming = new WordStemming(bagOfWords);

            //  Assign the stemmed bag-of-words to this object...
            //
            bagOfWords = wordStemming.createStemmedBagOfWords();
        }
        catch(Exception ex) {

            throw ExceptionHandler.handleException(logger, "Error", METHOD_NAME, null, ex);
        }
    }


    /**
     * Selection sort by count. Each pass scans the remaining keys for the highest count, appends
     * that key to wordOrder and drops it from the working list, so the cost grows with the square
     * of the key count. Every word in a non-empty wordOrder must be a key of the map, or the count
     * lookup returns null and unboxing it throws.
     */
    protected void orderBagOfWords() throws Exception {

        final String METHOD_NAME = "orderBagOfWords";

        try {


            ArrayList<String> keyList;

            if( !wordOrder.isEmpty() ) {

                // Works on a copy because wordOrder is emptied and refilled below; the seed list's
                // words, not all map keys, are what get sorted.
                keyList = (ArrayList<String>)wordOrder.clone();

                wordOrder = new ArrayList<String>();
            }
            else {

                keyList = new ArrayList<String>(bagOfWords.keySet());
            }


            while( !keyList.isEmpty() ) {


                String  bestKey = null;
                // Starting at the smallest int lets the first key scanned beat it. The strict
                // comparison keeps the earliest key on ties. Example: [a, b, c] with a=2, b=5, c=5
                // sorts to [b, c, a].
                int     maxInt = Integer.MIN_VALUE;

                for(int i = 0 ; i < keyList.size() ; i++) {

                    String nextKey = (String)keyList.get(i);

                    Integer nextCount = (Integer)bagOfWords.get(nextKey);

                    int nextInt = nextCount.intValue();


                    if(nextInt > maxInt) {

                        maxInt = nextInt;
                        bestKey = nextKey;
                    }
                }


                if(bestKey != null) {

                    wordOrder.add(bestKey);

                    keyList.remove(bestKey);
                }
            }
        }
        catch(Exception ex) {

            throw ExceptionHandler.handleException(logger, "Error", METHOD_NAME, null, ex);
        }
    }


    /**
     * Removes each listed word from both the map and the order. Because both are updated, the
     * order stays sorted without another sort. A null list does nothing, and words that are not
     * present are ignored.
     */
    public void removeWords(ArrayList<String> toRemove) {

        if(toRemove != null) {

            for(int i = 0 ; i < toRemove.size() ; i++) {

                String nextWord = toRemove.get(i);


                if(wordOrder != null) wordOrder.remove(nextWord);
                if(bagOfWords != null)  bagOfWords.remove(nextWord);
            }
        }
    }


    /**
     * Compares the two word lists as sets, ignoring order: equal sizes and every word of this bag
     * found in the other. Example: [a, b] and [b, a] give true, and two empty bags also give true.
     * The lists come from getWordOrder copies, so neither bag changes.
     */
    public boolean sameWordList(BagOfWords compareWith) {

        ArrayList<String> wordList1 = (ArrayList<String>)getWordOrder().clone();
        ArrayList<String> wordList2 = (ArrayList<String>)compareWith.getWordOrder().clone();

        boolean eval = (wordList1.size() == wordList2.size());

        if(eval) {

            for(int i = 0 ; (eval && i < wordList1.size()) ; i++) {

                // Each word starts unmatched; the inner loop stops at the first match, and if none
                // is found the outer loop ends with false.
                eval = false;

                String word1 = (String)wordList1.get(i);


                for(int j = 0 ; (eval != true && j < wordList2.size()) ; j++) {

                    String word2 = (String)wordList2.get(j);

                    eval = word1.equals(word2);
                }
            }
        }

        return eval;
    }


    /**
     * Per-word subtraction of the other bag's counts from this bag's. Shared words keep only
     * positive results, words only in this bag keep their count, and words only in the other bag
     * are left out. Example: {a=3, b=1, c=2} minus {a=1, b=4, d=5} gives {a=2, c=2}.
     */
    public BagOfWords subtract(BagOfWords thisBagOfWords) throws Exception {

        ArrayList<String> subtractKeys = new ArrayList<String>();

        HashMap<String, Integer> subtractCounts = new HashMap<String, Integer>();


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());


        //  Get list of words in common for subtraction...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            // Nested scan that collects the words present in both bags.
            String nextKey = keyList.get(i);

            for(int j = 0 ; j < keyList2.size() ; j++) {

                String nextKey2 = keyList2.get(j);

                if( nextKey2.equals(nextKey) ) {

                    subtractKeys.add(nextKey);
                    break;
                }
            }
        }


        //  Subtract the frequencies of the words in common with the parameter BagOfWords...
        //
        for(int i = 0 ; i < subtractKeys.size() ; i++) {

            String nextKey = subtractKeys.get(i);


            Integer nextCount = bagOfWords.get(nextKey);
            Integer nextCount2 = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

            int avInt = nextCount.intValue() - nextCount2.intValue();


            // A zero or negative result drops the word from the result.
            if(avInt > 0) {

                Integer avCount = new Integer(avInt);

                subtractCounts.put(nextKey, avCount);
            }
        }



        //  Remove the words in common and set the remainder into the subtract list...
        //
        for(int i = 0 ; i < keyList.size() ; ) {

            String nextKey = keyList.get(i);

            if( subtractKeys.contains(nextKey) ) {

                // After removing an element, the index is not advanced, because the next element
                // has shifted into position i.
                keyList.remove(i);
            }
            else {

                i++;
            }
        }



        //  Add in the frequencies for the remaining words...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);

            Integer nextCount = bagOfWords.get(nextKey);


            subtractCounts.put(nextKey, nextCount);
        }



        BagOfWords subtractBOW = new BagOfWords();


        // String concatenation turns a null name into "null_s".
        subtractBOW.name = name + "_s";


        // setBagOfWords also sorts the result's word order by count.
        subtractBOW.setBagOfWords(subtractCounts);


        return subtractBOW;
    }


    /**
     * Symmetric difference by count. Shared words keep the absolute difference of their counts and
     * are dropped when it is zero, and words found in only one bag keep their own count. Example:
     * {a=3, b=2, c=1} and {a=1, b=2, d=4} give {a=2, c=1, d=4}.
     */
    public BagOfWords difference(BagOfWords thisBagOfWords) throws Exception {

        ArrayList<String> differenceKeys = new ArrayList<String>();

        HashMap<String, Integer> differenceCounts = new HashMap<String, Integer>();


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());


        //  Get list of words in common for the difference...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);

            for(int j = 0 ; j < keyList2.size() ; j++) {

                String nextKey2 = keyList2.get(j);

                if( nextKey2.equals(nextKey) ) {

                    differenceKeys.add(nextKey);
                    break;
                }
            }
        }


        //  Subtract the frequencies of the words in common with the parameter BagOfWords...
        //
        for(int i = 0 ; i < differenceKeys.size() ; i++) {

            String nextKey = differenceKeys.get(i);


            Integer nextCount = bagOfWords.get(nextKey);
            Integer nextCount2 = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

            int avInt = nextCount.intValue() - nextCount2.intValue();


            // Takes the absolute value, so the result does not depend on which bag is the
            // receiver.
            avInt = (avInt < 0) ? avInt * -1 : avInt;


            if(avInt > 0) {

                Integer avCount = new Integer(avInt);

                differenceCounts.put(nextKey, avCount);
            }
        }



        //  Remove the words in common and set the remainder into the difference list...
        //
        for(int i = 0 ; i < keyList.size() ; ) {

            String nextKey = keyList.get(i);

            if( differenceKeys.contains(nextKey) ) {

                keyList.remove(i);
            }
            else {

                i++;
            }
        }



        //  Add in the frequencies for the remaining words...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);

            Integer nextCount = bagOfWords.get(nextKey);


            differenceCounts.put(nextKey, nextCount);
        }



        //  Remove the words in common and set the remainder into the difference list...
        //
        for(int i = 0 ; i < keyList2.size() ; ) {

            // Same filtering for the other bag's keys, so only words it does not share with this
            // bag are added below.
            String nextKey = keyList2.get(i);

            if( differenceKeys.contains(nextKey) ) {

                keyList2.remove(i);
            }
            else {

                i++;
            }
        }



        //  Add in the frequencies for the remaining words...
        //
        for(int i = 0 ; i < keyList2.size() ; i++) {

            String nextKey = keyList2.get(i);

            Integer nextCount = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

            differenceCounts.put(nextKey, nextCount);
        }



        BagOfWords differenceBOW = new BagOfWords();


        differenceBOW.name = this.name + "_d";


        //  Updates the implied order of words...
        //
        differenceBOW.setBagOfWords(differenceCounts);


        return differenceBOW;
    }


    /**
     * Keeps only the words present in both bags and adds their counts. Example: {a=3, c=1} and
     * {a=1, d=4} give {a=4}. The result is empty when the bags share no word.
     */
    public BagOfWords intersection(BagOfWords thisBagOfWords) throws Exception {

        ArrayList<String> intersectKeys = new ArrayList<String>();

        HashMap<String, Integer> intersectCounts = new HashMap<String, Integer>();


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());


        //  Get list of words in common for summation...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);

            for(int j = 0 ; j < keyList2.size() ; j++) {

                String nextKey2 = keyList2.get(j);

                if( nextKey2.equals(nextKey) ) {

                    intersectKeys.add(nextKey);
                    break;
                }
            }
        }


        //  Add the frequencies of the words in common with the parameter BagOfWords...
        //
        for(int i = 0 ; i < intersectKeys.size() ; i++) {

            String nextKey = intersectKeys.get(i);


            Integer nextCount = bagOfWords.get(nextKey);
            Integer nextCount2 = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

            int avInt = nextCount.intValue() + nextCount2.intValue();


            Integer avCount = new Integer(avInt);

            intersectCounts.put(nextKey, avCount);
        }


        BagOfWords intersectBOW = new BagOfWords();


        intersectBOW.name = this.name + "_i";


        intersectBOW.setBagOfWords(intersectCounts);


        return intersectBOW;
    }


    /**
     * Every word from either bag; shared words get the sum of both counts. Example: {a=2, b=1} and
     * {a=3, c=5} give {a=5, b=1, c=5}.
     */
    public BagOfWords union(BagOfWords thisBagOfWords) throws Exception {

        HashMap<String, Integer> unionCounts = new HashMap<String, Integer>();


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());

        // Refers to keyList2 itself, which is a fresh list, so adding to it does not touch the
        // other bag's map.
        ArrayList<String> unionKeys = keyList2;


        //  Get list of words in only one and add to the other BagOfWords content...
        //
        for(int i = 0 ; i < keyList.size() ; i++) {

            boolean keyExists = false;

            String nextKey = keyList.get(i);

            for(int j = 0 ; (keyExists != true && j < keyList2.size()) ; j++) {

                String nextKey2 = keyList2.get(j);

                if( nextKey2.equals(nextKey) ) {

                    keyExists = true;
                }
            }

            if(keyExists != true) {

                // Only words missing from the other bag are added, so no key appears twice.
                unionKeys.add(nextKey);
            }
        }


        //  Add the frequencies of the words from both BagOfWords...
        //
        for(int i = 0 ; i < unionKeys.size() ; i++) {

            String nextKey = unionKeys.get(i);


            int avInt;

            // Chooses the count source by where the word occurs: both bags (sum), only this one,
            // or only the other one.
            if( bagOfWords.containsKey(nextKey) ) {

                Integer nextCount = bagOfWords.get(nextKey);

                if( thisBagOfWords.getBagOfWords().containsKey(nextKey) ) {

                    Integer nextCount2 = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

                    avInt = nextCount.intValue() + nextCount2.intValue();
                }
                else {

                    avInt = nextCount.intValue();
                }
            }
            else {

                Integer nextCount = (Integer)thisBagOfWords.getBagOfWords().get(nextKey);

                avInt = nextCount.intValue();
            }


            Integer avCount = new Integer(avInt);

            unionCounts.put(nextKey, avCount);
        }


        BagOfWords unionBOW = new BagOfWords();


        unionBOW.name = this.name + "_u";


        unionBOW.setBagOfWords(unionCounts);


        return unionBOW;
    }


    /**
     * Sum, over the shared words, of the product of their two counts. The int total is widened to
     * float on return. Example: {a=2, b=1} and {a=3, c=5} give 6.
     */
    public float dotproduct(BagOfWords thisBagOfWords) {

        int totalCount = 0;


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());


        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);


            if( keyList2.contains(nextKey) ) {

                int nextCount = ((Integer)bagOfWords.get(nextKey)).intValue();


                int nextCount2 = ((Integer)thisBagOfWords.getBagOfWords().get(nextKey)).intValue();

                totalCount += nextCount * nextCount2;
            }
        }


        return totalCount;
    }


    /**
     * Product of the two bags' sums of squared counts. Example: {a=2, b=1} gives 5, {a=3, c=4}
     * gives 25, and the result is 125.
     */
    public float magnitude(BagOfWords thisBagOfWords) {

        int totalCount = 0;

        int totalCount2 = 0;


        ArrayList<String> keyList = new ArrayList<String>(bagOfWords.keySet());

        ArrayList<String> keyList2 = new ArrayList<String>(thisBagOfWords.getBagOfWords().keySet());


        for(int i = 0 ; i < keyList.size() ; i++) {

            String nextKey = keyList.get(i);

            int nextCount = ((Integer)bagOfWords.get(nextKey)).intValue();

            totalCount += nextCount * nextCount;
        }


        for(int i = 0 ; i < keyList2.size() ; i++) {

            String nextKey = keyList2.get(i);

            int nextCount2 = ((Integer)thisBagOfWords.getBagOfWords().get(nextKey)).intValue();

            totalCount2 += nextCount2 * nextCount2;
        }


        // The cast applies to totalCount alone, so the multiplication is done in float and cannot
        // overflow int.
        return (float) totalCount * totalCount2;
    }


    /**
     * Total number of counted tokens, after any stemming merges. Example: {the=2, cat=1} gives 3.
     */
    public int getTotalWordCount() {

        int totalCount = 0;

        ArrayList<Integer> allCounts = new ArrayList<Integer>(bagOfWords.values());

        for(int i = 0 ; i < allCounts.size() ; i++) {

            Integer nextCount = (Integer)allCounts.get(i);

            totalCount += nextCount.intValue();
        }

        return totalCount;
    }


    public void setName(String thisName) {

        name = thisName;
    }

    public String getName() {

        return name;
    }


    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show up here. The
     * empty order makes orderBagOfWords sort all keys.
     */
    public void setBagOfWords(HashMap<String, Integer> thisBagOfWords) throws Exception {

        bagOfWords = thisBagOfWords;
        wordOrder = new ArrayList<String>();

        orderBagOfWords();
    }

    /**
     * The given list only seeds the sort: just its words appear in the resulting order, or all
     * keys if it is empty. The sort builds a new list and leaves the caller's list unchanged.
     */
    public void setBagOfWords(HashMap<String, Integer> thisBagOfWords, ArrayList<String> thisWordOrder) throws Exception {

        bagOfWords = thisBagOfWords;
        wordOrder = thisWordOrder;

        orderBagOfWords();
    }

    public HashMap<String, Integer> getBagOfWords() {

        // Shallow copy; the String keys and Integer values are immutable, so callers cannot change
        // this bag through it.
        return (HashMap<String, Integer>) bagOfWords.clone();
    }

    public ArrayList<String> getWordOrder() {

        return (ArrayList<String>) wordOrder.clone();
    }


    public Element toXml() throws Exception {

        // Serialization to an XML element is handed to BagOfWordsParser.
        BagOfWordsParser bagOfWordsParser = new BagOfWordsParser();

        return bagOfWordsParser.serialize(this);
    }

}
