package org.drarevo.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.algo.classify.VarGain;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.similar.IndexSimilarity;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Organiser analysis over per-category keyword lists. Index i of the input, keywords and fileList
 * are taken to be the same category, so those lists must share order and length. suggestCatRemove
 * and suggestCohesion are parallel lists and are always changed together.
 */
public class WordFilterOrganiserModel extends WordFilterAnalysisModel {
    private static Logger logger = LoggerHandler.getLogger(WordFilterOrganiserModel.class.getName());
    static {
        // Debug output for this class is off unless changed here.
        logger.setDebug(false);
    }
    
    // Store how cohesive the category list is
    private double cohesion;
    
    // Stored keywords for different categories
    private ArrayList keywords;
    
    // Store suggested categories to merge or remove, and the cohesion of
    // the category list that would result, if this was done
    // CONTENTS OF suggestCatRemove:
    //   If running var gain to find best category to remove, this array
    //   stores the removed category entries from fileList. If running the
    //   count analysis, it stores descriptions of the two categories compared
    private ArrayList suggestCatRemove;
    private ArrayList suggestCohesion;
    
    /**
     * initialiseValues runs after the super constructor, so these fields start empty even if the
     * base class does setup work.
     */
    public WordFilterOrganiserModel(String type, FilterAppJFrame par) {
        super(type, par);
        initialiseValues();
    }
    
    private void initialiseValues() {
        cohesion = 0.0d;
        keywords = new ArrayList();
        suggestCatRemove = new ArrayList();
        suggestCohesion = new ArrayList();
    }
    
    // Method that checks options taken from the given model
    // and returns valid error message if options not valid
    public String copyConfiguration(AnalysisModel parentModel, ArrayList newOptions) {
        boolean valid = true;
        String message = null;
        
        int popularWords = -1;
        int minSequence = -1;
        int maxSequence = -1;
        int frequentSequences = -1;
        int minCombine = -1;
        
        // Only the popular-words count is checked. On failure the message is returned before
        // anything is copied, so this model keeps its current settings. A null return means
        // success.
        popularWords = parentModel.getPopularWordsNumber();
        if (popularWords<1) {
            message = "Number of popular words to output must be 1 or greater";
            valid = false;
        }
        if (!valid) {
            return message;
        }

        // Only copy the stuff to the object if all the data is valid
        separateOnSentences = parentModel.getSeparateOnSentences();
        
        // Values still at -1 are not applied, so the matching settings keep their current values.
        if (popularWords>0) setPopularWordsNumber(popularWords);
        if (minSequence>0) setMinNestingSequenceNumber(minSequence);
        if (maxSequence>0) setMaxNestingSequenceNumber(maxSequence);
        if (frequentSequences>0) setPopularSequencesNumber(frequentSequences);
        if (minCombine>0) setMinWordLength(minCombine);
        
        return null;
    }

    // Throws an exception if an error occurs
    // analysisOptions is used to determine which option is chosen
    // The input is a list of keyword lists (one list of Strings per category)
    public void generateAnalysis(ArrayList input, ArrayList folderNames, boolean reportOnly)
            throws Exception {
        // The option string chooses the algorithm and must match the one tested in
        // analysisToString, or the report will not match the analysis that ran.
        try {
            if (analysisOptions.contains("Organiser Keywords Entropy")) {
                varGainAnalysis(input);
            } else {
                countAnalysis(input);
            }
        } catch (Exception ex) {
            LoggerHandler.logMessage(logger,"Error","generateAnalysis",
                    ex.getMessage());
            throw ex;
        }
    }
    
    // Throws an exception if an error occurs
    private void varGainAnalysis(ArrayList input) throws Exception {
        try {
            // Clone the keywords array list
            keywords = (ArrayList)input.clone();

            // Store popular words in this
            HashMap data = new HashMap();

            // Count the occurrences of each keyword over all categories
            for (int i = 0; i < input.size(); i++) {
                // The key snapshot is taken before each category. A word repeated inside one
                // category overwrites its entry instead of adding to it, so counts are roughly the
                // number of categories holding the word. For example, "tax" in categories 1 and 3
                // and twice in 2 gives 3.0.
                ArrayList values = (ArrayList) input.get(i);
                ArrayList currWords = new ArrayList(data.keySet());
                for (int j = 0; j < values.size(); j++) {
                    String nextWord = (String) values.get(j);
                    // Look to see if it matches any of the current words
                    boolean inList = false;
                    for (int k = 0; !inList && k < currWords.size(); k++) {
                        String currWord = (String) currWords.get(k);
                        // Matching ignores case, and the first spelling seen stays the key. Two
                        // spellings first met in the same category remain separate keys.
                        if (nextWord.equalsIgnoreCase(currWord)) {
                            // Increase occurence value of the word
                            double count = ((Double) data.get(currWord))
                                    .doubleValue();
                            count += 1.0d;
                            data.put(currWord, new Double(count));
                            inList = true;
                        }
                    }

                    // If no match was found, add a new values
                    if (!inList) {
                        data.put(nextWord, new Double(1.0d));
                    }
                }
            }

            // Move the words from 'data' into popularWords, highest count first
            while (!data.isEmpty()) {
                // Selection by repeated scans, costing O(n²) in distinct words. Counts are at
                // least 1 and maxCount starts at 0, so a word is always picked while data is
                // non-empty. Ties go to whichever key HashMap iteration yields first, which is
                // unspecified.
                ArrayList words = new ArrayList(data.keySet());
                // Now find the highest occurence values in words
                String maxWord = null;
                double maxCount = 0.0d;
                for (int i=0; i<words.size(); i++) {
                    String word = (String)words.get(i);
                    double count = ((Double)data.get(word)).doubleValue();
                    if (count>maxCount) {
                        maxWord = word;
                        maxCount = count;
                    }
                }
                
                if (maxWord!=null) {
                    String[] keywordData = {maxWord,String.valueOf(maxCount)};
                    // Entries are {word, count}, with the count as a double string such as "3.0".
                    popularWords.add(keywordData);
                    // Remove this from 'data'
                    data.remove(maxWord);
                }
            }
            
            // Now use VarGain to calculate the entropy of the category
            // collection, and of the collection after removing categories

            // First work out entropy for the set of categories as currently
            // presented by users
            VarGain gainAnalysis = new VarGain(String.class.getName());
            // Each category becomes one metric value named cv_1, cv_2 and so on, counting from 1.
            ArrayList metricValues = new ArrayList();
            // 1 Add category data
            for (int i=0; i<input.size(); i++) {
                ArrayList words = (ArrayList)input.get(i);
                MetricValue value = MetricValue.toValue("cv_"+String.valueOf(i+1),
                        String.class.getName(), words);
                metricValues.add(value);
            }
            // 2 Work out the value
            ReplySet mainCohesion = gainAnalysis.evaluate(MetricDataset.toDataset(metricValues));
            cohesion = ((Double)mainCohesion.getValue()).doubleValue();
            
            // Now remove categories in turn and see how much this affects
            // co-entropy
            int numToRemove = fileList.size() / 2;
            // ArrayList.clone is shallow. Removing from localKeywords leaves keywords, which the
            // report counts, whole, but the inner word lists are shared.
            ArrayList localKeywords = (ArrayList)keywords.clone();
            // Get the vars with count 1
            ArrayList vars = gainAnalysis.varsWithCount(1);
            // Find the category containing most of these entries
            int bestIndex = countIndex(localKeywords, vars);
            // vars comes from the evaluation of the full category set and is never recomputed
            // after removals. The loop ends early once countIndex finds no candidate (-1).
            for (int i=0; bestIndex>=0 && i<numToRemove; i++) {
                // The same index is removed from fileList and localKeywords to keep them aligned.
                // The removed category leaves fileList and moves into suggestCatRemove.
                if (bestIndex>=0) {
                    // Store filelist category entries removed and the
                    // cohesion value that results
                    suggestCatRemove.add(fileList.remove(bestIndex));
                    // Remove present set of keywords for best category as well
                    localKeywords.remove(bestIndex);
                    
                    // Now use VarGain to work out the cohesion of the
                    // remaining set of categories
                    gainAnalysis = new VarGain(String.class.getName());
                    metricValues = new ArrayList();
                    // Add category data
                    for (int j=0; j<localKeywords.size(); j++) {
                        ArrayList words = (ArrayList)localKeywords.get(j);
                        MetricValue value = MetricValue.toValue("cv_"+String.valueOf(j+1),
                                String.class.getName(), words);
                        metricValues.add(value);
                    }
                    // 2 Work out the value
                    ReplySet co_Cohesion = gainAnalysis.evaluate(MetricDataset.toDataset(metricValues));                    
                    // Store the cohesion score
                    double score = ((Double)co_Cohesion.getValue()).doubleValue();
                    // Each score is cumulative: it is the cohesion after removing this category
                    // and every earlier one.
                    suggestCohesion.add(new Double(score));
                }
                // Get the next category to remove
                bestIndex = countIndex(localKeywords, vars);
                // Check it is valid, and repeat remove even though already
                // have enough categories to remove (but this time, only
                // remove empty categories)
                if (bestIndex>=0) {
                    ArrayList values = (ArrayList)localKeywords.get(bestIndex);
                    if (i>=numToRemove && values.isEmpty()) {
                        i--;
                    }
                }
            }
            
        } catch (Exception ex) {
            LoggerHandler.logMessage(logger,"Error","generateAnalysis",
                    ex.getMessage());
            throw ex;
        }
    }
    
    // Throws an exception if an error occurs
    private void countAnalysis(ArrayList input) throws Exception {
        try {
            // Clone the keywords array list
            keywords = (ArrayList)input.clone();

            // Set up the cohesion paramters
            cohesion = Double.MIN_VALUE;
            
            // Store popular words in this
            HashMap data = new HashMap();

            // Count the occurrences of each keyword over all categories
            for (int i = 0; i < input.size(); i++) {
                ArrayList values = (ArrayList) input.get(i);
                // The same per-category key snapshot as in varGainAnalysis, so the same counting
                // rules apply.
                ArrayList currWords = new ArrayList(data.keySet());
                for (int j = 0; j < values.size(); j++) {
                    String nextWord = (String) values.get(j);
                    // Look to see if it matches any of the current words
                    boolean inList = false;
                    for (int k = 0; !inList && k < currWords.size(); k++) {
                        String currWord = (String) currWords.get(k);
                        if (nextWord.equalsIgnoreCase(currWord)) {
                            // Increase occurence value of the word
                            double count = ((Double) data.get(currWord))
                                    .doubleValue();
                            count += 1.0d;
                            data.put(currWord, new Double(count));
                            inList = true;
                        }
                    }

                    // If no match was found, add a new values
                    if (!inList) {
                        data.put(nextWord, new Double(1.0d));
                    }
                }
            }

            // Move the words from 'data' into popularWords, highest count first
            while (!data.isEmpty()) {
                ArrayList words = new ArrayList(data.keySet());
                // Now find the highest occurence values in words
                String maxWord = null;
                double maxCount = 0.0d;
                for (int i=0; i<words.size(); i++) {
                    String word = (String)words.get(i);
                    double count = ((Double)data.get(word)).doubleValue();
                    if (count>maxCount) {
                        maxWord = word;
                        maxCount = count;
                    }
                }
                
                if (maxWord!=null) {
                    String[] keywordData = {maxWord,String.valueOf(maxCount)};
                    popularWords.add(keywordData);
                    // Remove this from 'data'
                    data.remove(maxWord);
                }
            }
            
            // Now use IndexSimilarity to see how related each pair of
            // categories is
            
            // Create similarity cohesion metric
            IndexSimilarity cohesionMetric = new IndexSimilarity(String.class.getName());
            // Loop through checking each category against the others
            for (int i=0; i<input.size(); i++) {
                // Get the metric value for this category
                ArrayList words = (ArrayList)input.get(i);
                // Here a whole category is a single value of type ArrayList, and pairs are
                // compared one against one.
                MetricValue value = MetricValue.toValue("cv_"+String.valueOf(i+1),
                        ArrayList.class.getName(), words);
                MetricDataset dataset = MetricDataset.toDataset(value);
                
                // Now check against all categories in higher categories
                for (int j=i+1; j<input.size(); j++) {
                    // Get the values for this category
                    ArrayList newWords = (ArrayList)input.get(j);
                    // Every unordered pair is compared once: n categories give n(n-1)/2 pairs, so
                    // 5 give 10.
                    MetricValue value2 = MetricValue.toValue("cv_"+String.valueOf(j+1),
                            ArrayList.class.getName(), newWords);
                    MetricDataset dataset2 = MetricDataset.toDataset(value2);
                    
                    // Calculate cohesion value
                    ReplySet mainCohesion = cohesionMetric.evaluate(dataset, dataset2);
                    // cohesion starts at Double.MIN_VALUE, the smallest positive double. A match
                    // of 0 or below never replaces it, so if all pairs score 0 the report shows
                    // 4.9E-324.
                    double match = ((Number)mainCohesion.getValue()).doubleValue();
                    
                    // Now store the higher cohesion value seen if it is actually
                    // match
                    if (match>cohesion) {
                        cohesion = match;
                    }

                    // Store the pair as a suggestion, using names from fileList
                    String forString = "Category\t"+String.valueOf(fileList.get(i))+"\n"+
                            "with\t\t"+String.valueOf(fileList.get(j));
                    // The pair text and its score go in at the same index in the two parallel
                    // lists.
                    suggestCatRemove.add(forString);
                    suggestCohesion.add(new Double(match));
                }
            }
            // Keep only the popularWordsNumber highest suggestions by
            // searching for the smallest values, and removing as many
            // as necessary
            while (suggestCatRemove.size()>popularWordsNumber) {
                // Trims to popularWordsNumber pairs by dropping the smallest score each pass. With
                // equal scores the earliest entry is dropped first.
                double minVal = Double.MAX_VALUE;
                int minIndex = -1;
                // Loop through looking for the smallest value
                for (int i=0; i<suggestCatRemove.size(); i++) {
                    double currVal = ((Double)suggestCohesion.get(i)).doubleValue();
                    if (currVal<minVal) {
                        minVal = currVal;
                        minIndex = i;
                    }
                }
                // Remove the value at this position
                if (minIndex>=0) {
                    suggestCatRemove.remove(minIndex);
                    suggestCohesion.remove(minIndex);
                }
            }
            // Now empty suggestCatRemove by removing the highest value each time
            ArrayList newSuggestCatRemove = new ArrayList();
            ArrayList newSuggestCohesion = new ArrayList();
            while (!suggestCatRemove.isEmpty()) {
                // Loop through looking for the largest value
                double maxVal = -Double.MAX_VALUE;
                // Rebuilds both lists in descending score order. maxVal starts at
                // -Double.MAX_VALUE, so any finite score is picked. Ties keep their existing order
                // because the comparison is strict.
                int maxIndex = -1;
                for (int i=0; i<suggestCatRemove.size(); i++) {
                    double currVal = ((Double)suggestCohesion.get(i)).doubleValue();
                    if (currVal>maxVal) {
                        maxVal = currVal;
                        maxIndex = i;
                    }
                }
                // Get the value at this position
                if (maxIndex>=0) {
                    Object obj = suggestCatRemove.remove(maxIndex);
                    newSuggestCatRemove.add(obj);
                    Object obj2 = suggestCohesion.remove(maxIndex);
                    newSuggestCohesion.add(obj2);
                }
            }
            suggestCatRemove = newSuggestCatRemove;
            suggestCohesion = newSuggestCohesion;

        } catch (Exception ex) {
            LoggerHandler.logMessage(logger,"Error","generateAnalysis",
                    ex.getMessage());
            throw ex;
        }
    }
    
    // Method that looks in the list of allData (which is an arraylist of ArrayLists
    // to see which element contains the most items from vars
    private int countIndex(ArrayList allData, ArrayList vars) {
        // Returns the index of the list holding the most entries from vars, or -1 when none holds
        // any. Because the comparison is strict and finalCount starts at 0, a list with zero hits
        // is never chosen, and ties go to the lowest index.
        int index = -1;
        int count = 0;
        int finalCount = 0;
        // An empty list sets count to Integer.MAX_VALUE. That wins outright and also stops the
        // scan, so the first empty category is always chosen before any others.
        for (int i=0; count<Integer.MAX_VALUE && i<allData.size(); i++) {
            count = 0;
            ArrayList list = (ArrayList)allData.get(i);
            // Set count to a high value if no entries at all found
            if (list.isEmpty()) count=Integer.MAX_VALUE;
            for (int j=0; j<list.size(); j++) {
                String currObj = (String)list.get(j);
                if (vars.contains(currObj)) count++;
            }
            if (count>finalCount) {
                finalCount = count;
                index = i;
            }
        }
        return index;
    }
    
    // Combining is not supported for this model type, so always returns null
    public AnalysisModel combineAnalysis(AnalysisModel newParent, String errorMessage) throws Exception  {
        return null;
    }
    
    // Comparing is not supported for this model type, so always returns 0
    public float compareAnalysis(AnalysisModel newParent, CompareAnalysis options) throws Exception  {
        return 0;
    }
    
    // Method that can be defined to do some post-processing after finishing
    // combining - does nothing for this model type
    protected void finaliseCombine_Suggestions() {
    }

    // Get string representation of the analysis
    public String analysisToString() {
        // Must test the same option string as generateAnalysis.
        if (analysisOptions.contains("Organiser Keywords Entropy")) {
            return varAnalysisToString();
        }
        else {
            return countAnalysisToString();
        }
    }
    
    // Get string representation of the var analysis object
    private String varAnalysisToString() {
        String resultData = "TEXT ANALYSIS FOR: "+name+"\n";
        resultData+="\n";
        int usedKeywords = 0;
        for (int i=0; i<keywords.size(); i++) {
            if (!((ArrayList)keywords.get(i)).isEmpty()) usedKeywords++;
        }
        resultData+="Total number of groups is "+String.valueOf(keywords.size())+"\n";
        resultData+="Number with keyword lists is "+String.valueOf(usedKeywords)+"\n";
        // Cohesion is shown as a percentage, so 0.42 prints as 42.0%.
        resultData+="Cohesion value: "+String.valueOf(cohesion*100)+"%\n";

        resultData += "\nCategories:\n";
        // Loop through adding off the categories list
        for (int i=0; i<fileList.size(); i++) {
            // Replaces "[" and "]" with nothing and ", " with ":", so a list whose string form is
            // [Work, Tax] prints as Work:Tax.
            String catName = StringHandler.replaceAll(StringHandler.replaceAll(StringHandler.replaceAll(String.valueOf(fileList.get(i)),"[",""),"]",""),", ",":");
            resultData+=catName+"\n";
        }
        // Also add ones being suggested for removal
        for (int i=suggestCatRemove.size()-1; i>=0; i--) {
            // Printed in reverse, so the last category removed is listed first after the remaining
            // ones.
            String catName = StringHandler.replaceAll(StringHandler.replaceAll(StringHandler.replaceAll(String.valueOf(suggestCatRemove.get(i)),"[",""),"]",""),", ",":");
            resultData+=catName+"\n";
        }
        resultData+="\n";
        // Output info on the impact of removing a category
        for (int i=0; i<suggestCatRemove.size() && i<popularWordsNumber; i++) {
            String catName = StringHandler.replaceAll(StringHandler.replaceAll(StringHandler.replaceAll(String.valueOf(suggestCatRemove.get(i)),"[",""),"]",""),", ",":");
            double score = ((Double)suggestCohesion.get(i)).doubleValue();
            if (i==0) resultData+="Remove category '"+catName+"' gives cohesion value: ";
            else resultData+="Also remove category '"+catName+"' gives cohesion value: ";
            resultData+=String.valueOf(score*100)+"%\n";
        }
        resultData+="\n";

        // Store keywords
        if (popularWords.size()>0) {
            resultData += "\nMost Popular Words:\n";
            for (int i=0; i<popularWords.size(); i++) {
                String[] entry = (String[])popularWords.get(i);
                resultData+="'"+entry[0]+"' : "+entry[1]+"\n";
            }
        }
        
        return resultData;
    }

    // Get string representation of the count analysis object
    private String countAnalysisToString() {
        String resultData = "TEXT ANALYSIS FOR: "+name+"\n";
        resultData+="\n";
        int usedKeywords = 0;
        for (int i=0; i<keywords.size(); i++) {
            if (!((ArrayList)keywords.get(i)).isEmpty()) usedKeywords++;
        }
        resultData+="Total number of groups is "+String.valueOf(keywords.size())+"\n";
        resultData+="Number with keyword lists is "+String.valueOf(usedKeywords)+"\n";
        // This is the raw IndexSimilarity value, not a percentage, and can be Double.MIN_VALUE
        // when no pair scored above zero.
        resultData+="Best count value: "+String.valueOf(cohesion)+"\n";

        resultData += "\nCategories:\n";
        // Loop through adding off the categories list
        for (int i=0; i<fileList.size(); i++) {
            String catName = StringHandler.replaceAll(StringHandler.replaceAll(StringHandler.replaceAll(String.valueOf(fileList.get(i)),"[",""),"]",""),", ",":");
            resultData+=catName+"\n";
        }
        resultData+="\n";
        // Output info on the similarity of each suggested category pair
        for (int i=0; i<suggestCatRemove.size(); i++) {
            String catName = StringHandler.replaceAll(StringHandler.replaceAll(StringHandler.replaceAll(String.valueOf(suggestCatRemove.get(i)),"[",""),"]",""),", ",":");
            double score = ((Double)suggestCohesion.get(i)).doubleValue();
            resultData+=catName+"\n\t\tGives count value: ";
            resultData+=String.valueOf(score)+"\n";
        }
        resultData+="\n";

        // Store keywords
        if (popularWords.size()>0) {
            resultData += "\nMost Popular Words:\n";
            for (int i=0; i<popularWords.size(); i++) {
                String[] entry = (String[])popularWords.get(i);
                resultData+="'"+entry[0]+"' : "+entry[1]+"\n";
            }
        }
        
        return resultData;
    }
    
    // Method that returns a clone of the present AnalysisModel object, but
    // without clone the analysis specific to the subclass
    public AnalysisModel cloneNoAnalysis()  {
        // The new instance gets fresh empty keyword and suggestion lists from its constructor.
        // Only base-model state is copied by cloneBaseModel.
        WordFilterOrganiserModel result = new WordFilterOrganiserModel(analysisType, parent);
        cloneBaseModel(result);
        return result;
    }
}
