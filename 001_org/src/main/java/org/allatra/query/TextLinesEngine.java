/*
 * Runs line-based queries over a map of named texts and returns, for each text key, the indexes of
 * the lines that satisfy the query. textSearch first rewrites every String or ArrayList text in
 * the caller's map through TextHandler.replaceSymbolsWithWhitespace, then dispatches on the query
 * type. The "As Text" type selects spans running from start-condition lines to end-condition
 * lines, widened by line ranges. The "Numerical" type keeps lines holding a token that passes a
 * numeric comparison, and "Text" or any other type filters lines by positive and negative text
 * constraints. Each path splits texts into lines with QueryMediator.parseToLists, and a constraint
 * whose name is not a text key is redirected to the "All" key when that key exists.
 */
package org.allatra.query;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.CollectionHandler;
import org.belnotor.util.StringHandler;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.PatternElement;
import org.allatra.query.model.QueryModelText;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

/**
 * TextLinesEngine
 * 
 * Executes a search query that is expressed against lines of texts
 */
public class TextLinesEngine extends QueryEngine{

    /**
     * One logger is shared by every instance and is the one handed to ExceptionHandler when a
     * method wraps a failure.
     */
    private static final Logger logger = LoggerHandler.getLogger(TextLinesEngine.class.getName());
    static{
        // Debug output is switched off once, when the class is loaded.
        logger.setDebug(false);
    }
    
    /**************************************************************************/
    
    public TextLinesEngine(){
        initialise();
    }
    
    /**************************************************************************/
    
    private void initialise(){
    }
    
    /**************************************************************************/
    
    @Override
    protected HashMap<String, ArrayList<Integer>> textSearch(HashMap<String, Object> allTexts, HashMap<String, ArrayList<Integer>> allIndexes, QueryModelText queryModel)
               throws Exception{
        // Any failure below, including a ClassCastException from a list holding non-String
        // elements or a NullPointerException from a null query type in the switch, is passed to
        // ExceptionHandler and the exception it returns is thrown.
        try{
            // Stays null when queryModel is null, so callers receive null rather than an empty map
            // in that case.
            HashMap<String, ArrayList<Integer>> reply = null;
            if(queryModel != null){
                //Replace symbols with whitespace
                for(String key: allTexts.keySet()){
                    Object textObj = allTexts.get(key);
                    // Values that are neither a String nor an ArrayList are left in the map
                    // unchanged.
                    if(textObj instanceof String){
                        String nextText = (String) textObj;
                        nextText = TextHandler.replaceSymbolsWithWhitespace(nextText, true);
                        allTexts.put(key, nextText);
                    }
                    else if(textObj instanceof ArrayList){
                        ArrayList<String> textList = (ArrayList<String>) textObj;
                        // A new list is built and stored under the key, so the list object that
                        // was originally in the map is not altered.
                        ArrayList<String> newTextList = new ArrayList<String>();
                        for(int i = 0; i < textList.size(); i++){
                            String nextText = textList.get(i);
                            nextText = TextHandler.replaceSymbolsWithWhitespace(nextText, true);
                            newTextList.add(nextText);
                        }
                        allTexts.put(key, newTextList);
                    }
                }
                String queryType = queryModel.getQueryType();
                switch(queryType){
                    case "Text": reply = processTextQuery(allTexts, allIndexes, queryModel);
                                 break;
                    case "As Text": reply = processTextRuleQuery(allTexts, queryModel);
                                   break;
                    case "Numerical": reply = processNumericalQuery(allTexts, allIndexes, queryModel);
                                   break;
                    // An unrecognised query type is treated the same as "Text".
                    default: reply = processTextQuery(allTexts, allIndexes, queryModel);
                             break;
                }
            }
            return reply;
        }
        catch(Exception ex){
            throw ExceptionHandler.handleException(logger, "Error", "textSearch", "", ex);
        }
    }
    
    /**************************************************************************/
    
    /**
     * Selects the line sequences between start and end conditions,
     * extended by any line ranges before and after them.
     */
    private HashMap<String, ArrayList<Integer>> processTextRuleQuery(HashMap<String, Object> allTexts, QueryModelText queryModel)
               throws Exception{
        try{
            // Starts empty so that a null model or an empty pattern produces an empty map rather
            // than null.
            HashMap<String, ArrayList<Integer>> allSequences = new HashMap<String, ArrayList<Integer>>();
            HashMap<String, ArrayList<Integer>> startElements = new HashMap<String, ArrayList<Integer>>();
            // One empty start list is prepared per key of allTexts so that compareStartLines can
            // append indexes without creating lists itself.
            for(String key: allTexts.keySet()){
                startElements.put(key, new ArrayList<Integer>());
            }
            if((queryModel != null) && (!queryModel.getQueryPattern().isEmpty())){
                int startRange = 0;
                int endRange = 0;
                // Only the first element of the query pattern is read; its constraints carry both
                // the start and end conditions and the range sizes.
                PatternElement patternElem = (PatternElement) queryModel.getQueryPattern().get(0);
                // Range values are parsed as integers, so a non-numeric value throws
                // NumberFormatException, which the catch below wraps; for example a value of 2
                // here widens every selected span by two lines upward.
                if(patternElem.containsValueConstraint("Range: Lines before selected line")){
                    startRange = Integer.parseInt(patternElem.getValueConstraint("Range: Lines before selected line").getValue());
                }
                if(patternElem.containsValueConstraint("Range: Lines after selected line")){
                    endRange = Integer.parseInt(patternElem.getValueConstraint("Range: Lines after selected line").getValue());
                }
                HashMap<String, ArrayList<String>> allTextLines = QueryMediator.parseToLists(allTexts);
                // Must run before compareToEndText, which reads the start indexes this call adds
                // into startElements.
                compareStartLines(allTextLines, patternElem, startElements);
                allSequences = compareToEndText(allTextLines, patternElem, startElements, startRange, endRange);
            }
            return allSequences;
        }
        catch(Exception ex){
            throw ExceptionHandler.handleException(logger, "Error", "processTextRuleQuery", "", ex);
        }
    }
    
    /**************************************************************************/
    
    /**
     * Compares each line against start conditions
     */
    private void compareStartLines(HashMap<String, ArrayList<String>> allTextLines, PatternElement patternElem, HashMap<String, ArrayList<Integer>> allCompareList){
        // Only constraints accepted by isStartConstraint are used here; every other constraint is
        // handled in compareToEndText.
        ArrayList<PatternConstraint> constraintList = patternElem.getValueConstraints();
        for(int i = 0; i < constraintList.size(); i++){
            PatternConstraint valueConstraint = constraintList.get(i);
            if(isStartConstraint(valueConstraint.getTypeOrCondition())){
                String nextKey = valueConstraint.getName();
                // Falls back to the "All" key only when the constraint's name is not a key and
                // "All" is present.
                if(!allTextLines.containsKey(nextKey) && allTextLines.containsKey("All")){
                    nextKey = "All";
                }
                ArrayList<String> textLines = allTextLines.get(nextKey);
                // The list comes from the caller's map, so matches are recorded there directly;
                // each start constraint appends its own ascending run of indexes, so a second
                // start constraint on the same key adds a second run after the first.
                ArrayList<Integer> compareList = allCompareList.get(nextKey);
                for(int j = 0; j < textLines.size(); j++){
                    String nextLine = textLines.get(j);
                    boolean matches = matchTextConditions(nextLine, valueConstraint);
                    if(matches == true){
                        compareList.add(j);
                    }
                }
            }
        }
    }
    
    /**************************************************************************/
    
    /**
     * Compares each line against end conditions
     */
    private HashMap<String, ArrayList<Integer>> compareToEndText(HashMap<String, ArrayList<String>> allTextLines, PatternElement patternElem, HashMap<String, ArrayList<Integer>> allCompareList, int startRange, int endRange){
        // textSequences holds the spans found for the current constraint, sequences is the span
        // being built, allSequences gathers spans per key across all constraints, and
        // sortedSequences holds the final flat index list per key.
        ArrayList<ArrayList<Integer>> textSequences = new ArrayList<ArrayList<Integer>>();
        ArrayList<Integer> sequences = new ArrayList<Integer>();
        HashMap<String, ArrayList<ArrayList<Integer>>> allSequences = new HashMap<String, ArrayList<ArrayList<Integer>>>();
        HashMap<String, ArrayList<Integer>> sortedSequences = new HashMap<String, ArrayList<Integer>>();
        ArrayList<PatternConstraint> constraintList = patternElem.getValueConstraints();
        // Every constraint is visited, and for each one every start index recorded for its key is
        // walked.
        for(int i = 0; i < constraintList.size(); i++){
            PatternConstraint valueConstraint = constraintList.get(i);
            String nextKey = valueConstraint.getName();
            // endIndex is reset per constraint, not per start index; the test further down treats
            // any value below the current start as no end having been found.
            int endIndex = -1;
            // A fresh list per constraint, so spans from one constraint are stored or merged under
            // its key before the next is processed.
            textSequences = new ArrayList<ArrayList<Integer>>();
            if(!allTextLines.containsKey(nextKey) && allTextLines.containsKey("All")){
                nextKey = "All";
            }
            ArrayList<String> textLines = allTextLines.get(nextKey);
            ArrayList<Integer> compareList = allCompareList.get(nextKey);
            for(int j = 0; j < compareList.size(); j++){
                int startIndex = compareList.get(j);
                int nextStartIndex;
                if(j < compareList.size() - 1){
                    nextStartIndex = compareList.get(j + 1);
                }
                else{
                    nextStartIndex = Integer.MAX_VALUE;
                }
                // The start line itself is tested first, so a line meeting both the start and end
                // conditions forms a one-line span.
                if(isEndConstraint(valueConstraint.getTypeOrCondition())){
                    String nextLine = textLines.get(startIndex);
                    boolean matches = matchTextConditions(nextLine, valueConstraint);
                    if(matches){
                        endIndex = startIndex;
                    }
                    else{
                        // The loop stops at the first matching line, the next start index, or the
                        // last line, whichever comes first.
                        for(int k = startIndex + 1; (!matches) && (k < nextStartIndex) && (k < textLines.size()); k++){
                            nextLine = textLines.get(k);
                            matches = matchTextConditions(nextLine, valueConstraint);
                            if(matches){
                                endIndex = k;
                            }
                        }
                    }
                    if(endIndex >= startIndex){
                        for(int k = startIndex; k <= endIndex; k++){
                            sequences.add(k);
                        }
                    }
                    else{
                        sequences.add(startIndex);
                    }
                    textSequences.add(sequences);
                    // A new list is created so that later additions do not alter the span just
                    // stored.
                    sequences = new ArrayList<Integer>();
                }
                else{
                    // For a constraint that is not an end condition, each start line becomes a
                    // one-line span only when a range is set and this key has no spans stored yet;
                    // otherwise this constraint contributes an empty list.
                    if((!allSequences.containsKey(nextKey)) && ((startRange > 0) || (endRange > 0))){
                        sequences.add(startIndex);
                        textSequences.add(sequences);
                        sequences = new ArrayList<Integer>();
                    }
                }
            }
            // The first constraint for a key stores its list; later constraints merge a shallow
            // clone of theirs into the stored list through CollectionHandler.addAll.
            if(!allSequences.containsKey(nextKey)){
                allSequences.put(nextKey, textSequences);
            }
            else{
                ArrayList<ArrayList<Integer>> sequenceLists = allSequences.get(nextKey);
                CollectionHandler.addAll(sequenceLists, (ArrayList<ArrayList<Integer>>) textSequences.clone());
                allSequences.put(nextKey, sequenceLists);
            }
        }
        
        //Add only the lines before and after, according to the range rule, for each sequence
        for(String key: allSequences.keySet()){
            ArrayList<String> textLines = allTextLines.get(key);
            textSequences = allSequences.get(key);
            // The line count of the text is passed so that ranges after a span can be clamped to
            // the last line.
            sequences = startEndRanges(textSequences, startRange, endRange, textLines.size());
            sortedSequences.put(key, sequences);
        }
        return sortedSequences;
    }
    
    /**************************************************************************/
    
    /**
     * Allows for any start and end ranges before and after the main sequence.
     * Also ensures that the sequences do not overlap
     */
    private ArrayList<Integer> startEndRanges(ArrayList<ArrayList<Integer>> sequenceLists, int startRange, int endRange, int lineNumber){
        // Every span handed in has at least one element, because each span built in
        // compareToEndText holds at least its start index.
        ArrayList<Integer> rangeList = new ArrayList<Integer>();
        for(int i = 0; i < sequenceLists.size(); i++){            
            ArrayList<Integer> nextSequence = sequenceLists.get(i);
            int thisStart = nextSequence.get(0);
            int thisEnd = nextSequence.get(nextSequence.size() - 1);
            int newStart = thisStart;
            int newEnd = thisEnd;
            if(startRange > 0){
                // Clamped at the first line; for example start 1 with a range of 3 becomes 0.
                newStart = Math.max(thisStart - startRange, 0);
            }
            if(endRange > 0){
                // Clamped at the last line; for example with 10 lines, an end at 8 and a range of
                // 3 gives 11, which is not below 10, so the end becomes 9.
                if(thisEnd + endRange < lineNumber){
                    newEnd = thisEnd + endRange;
                }
                else{
                    newEnd = lineNumber - 1;
                }
            }
            // Overlap is checked only against the last index already added; for example if that
            // index is 6 and the widened span is 5 to 9, only 7 to 9 are added, and a span lying
            // wholly at or before the last index adds nothing.
            if(!rangeList.isEmpty()){
                int prevEnd = rangeList.get(rangeList.size() - 1);
                if(prevEnd >= newStart){
                    newStart = prevEnd + 1;
                }
            }
            for(int j = newStart; j <= newEnd; j++){
                rangeList.add(j);
            }
        }
        return rangeList;
    }
    
    /**************************************************************************/
    
    /**
     * Matches a line according to the pattern constraint
     */
    private boolean matchTextConditions(String compareText, PatternConstraint valueConstraint){
        boolean matches = true;
        String nextKey = valueConstraint.getTypeOrCondition();
        String elemValue = valueConstraint.getValue();
        // Range constraints carry only numbers, so they never reject a line.
        if(nextKey.equals("Range: Lines before selected line") ||
            nextKey.equals("Range: Lines after selected line")){
          matches = true;
        }
        else if(nextKey.equals("Range: Start line contains") ||
            nextKey.equals("Range: End line contains")){
            // getCase true means a case-sensitive match; the start and end "contains" conditions
            // test for a substring of the line.
            if(valueConstraint.getCase()){
                matches = StringHandler.contains(compareText, elemValue);
            }
            else{
                matches = StringHandler.containsIgnoreCase(compareText, elemValue);
            }
        }
        else{
            // Every other condition requires the whole line to equal the value, after symbols in
            // the text were replaced by whitespace in textSearch.
            if(valueConstraint.getCase()){
                matches = elemValue.equals(compareText);
            }
            else{
                matches = elemValue.equalsIgnoreCase(compareText);
            }
        }
        return matches;
    }
    
    /**************************************************************************/
    
    /**
     * Processes a text query
     */
    private HashMap<String, ArrayList<Integer>> processTextQuery(HashMap<String, Object> allTexts, HashMap<String, ArrayList<Integer>> allIndexes, QueryModelText queryModel)
             throws Exception{
        // matchList holds candidates narrowed by each positive constraint, notMatchList holds
        // candidates that negative constraints are tested against, and the excluded map collects
        // lines that matched any negative constraint, which are removed at the end.
        HashMap<String, ArrayList<Integer>> allMatchList = new HashMap<String, ArrayList<Integer>>();
        HashMap<String, ArrayList<Integer>> allNotMatchList = new HashMap<String, ArrayList<Integer>>();
        HashMap<String, ArrayList<Integer>> allExcludedList = new HashMap<String, ArrayList<Integer>>();
        boolean negativesUsed = false;
        HashMap<String, ArrayList<String>> allTextLines = QueryMediator.parseToLists(allTexts);
        // A key with no incoming indexes, or an empty list, starts with every line index;
        // otherwise it starts from shallow copies of the caller's index list, so the caller's list
        // is not altered.
        for(String key: allTextLines.keySet()){
            ArrayList<String> allLines = allTextLines.get(key);
            ArrayList currentIndexes = allIndexes.get(key);
            if((currentIndexes == null) || (currentIndexes.isEmpty())){
                ArrayList<Integer> matchList = new ArrayList<Integer>();
                ArrayList<Integer> notMatchList = new ArrayList<Integer>();
                for(int j = 0; j < allLines.size(); j++){
                    matchList.add(j);
                    notMatchList.add(j);
                }
                allMatchList.put(key, matchList);
                allNotMatchList.put(key, notMatchList);
            }
            else{
                allMatchList.put(key, (ArrayList<Integer>) currentIndexes.clone());
                allNotMatchList.put(key, (ArrayList<Integer>) currentIndexes.clone());
            }
        }
        // Positive constraints are applied in order and each replaces matchList with a subset of
        // it, so all positive constraints must hold; notMatchList is never narrowed, so a line
        // matching any single negative constraint is dropped.
        for(int i = 0; i < queryModel.getQueryPattern().size(); i++){
            PatternElement patternElem = (PatternElement) queryModel.getQueryPattern().get(i);
            if(patternElem != null){
                ArrayList<PatternConstraint> constraintSet = patternElem.getValueConstraints();
                for(int j = 0; j < constraintSet.size(); j++){
                    PatternConstraint nextConstraint = constraintSet.get(j);
                    String nextKey = nextConstraint.getName();
                    if(!allTextLines.containsKey(nextKey) && allTextLines.containsKey("All")){
                        nextKey = "All";
                    }
                    ArrayList<String> allLines = allTextLines.get(nextKey);
                    ArrayList<Integer> matchList = allMatchList.get(nextKey);
                    ArrayList<Integer> notMatchList = allNotMatchList.get(nextKey);
                    String comparisonType = nextConstraint.getTypeOrCondition();
                    // With wildcards, "Equals" and "Contains" are both handled by the wildcard
                    // matcher and any other comparison type is treated as a negative constraint.
                    if(nextConstraint.getWildcards()){
                        if(comparisonType.equals("Equals") ||
                           comparisonType.equals("Contains")){
                            // Once a positive constraint leaves no lines, later ones are skipped;
                            // the find methods treat an empty index list as every line and would
                            // otherwise bring all lines back.
                            if(!matchList.isEmpty()){
                                ArrayList<Integer> nextIndexes = findLinesWithPlusWildcards(allLines, nextConstraint, matchList);
                                allMatchList.put(nextKey, nextIndexes);
                            }
                        }
                        else{
                            if(!notMatchList.isEmpty()){
                                negativesUsed = true;
                                ArrayList<Integer> nextIndexes = findLinesWithPlusWildcards(allLines, nextConstraint, notMatchList);
                                addExcluded(allExcludedList, nextKey, nextIndexes);
                            }
                        }
                    }
                    else if(comparisonType.equals("Contains") ||
                            comparisonType.equals("Not Contains") ||
                            comparisonType.equals("Line Count")){
                        if(comparisonType.equals("Contains") ||
                           comparisonType.equals("Line Count")){
                            if(!matchList.isEmpty()){
                                ArrayList<Integer> nextIndexes = findLinesContain(allLines, nextConstraint, matchList);
                                allMatchList.put(nextKey, nextIndexes);
                            }
                        }
                        else{
                            if(!notMatchList.isEmpty()){
                                negativesUsed = true;
                                ArrayList<Integer> nextIndexes = findLinesContain(allLines, nextConstraint, notMatchList);
                                addExcluded(allExcludedList, nextKey, nextIndexes);
                            }
                        }
                    }
                    else if(comparisonType.equals("Line starts with") ||
                            comparisonType.equals("Line does not start with")){
                        if(comparisonType.equals("Line starts with")){
                            if(!matchList.isEmpty()){
                                ArrayList<Integer> nextIndexes = findLinesStartsWith(allLines, nextConstraint, matchList);
                                allMatchList.put(nextKey, nextIndexes);
                            }
                        }
                        else{
                            if(!notMatchList.isEmpty()){
                                negativesUsed = true;
                                ArrayList<Integer> nextIndexes = findLinesStartsWith(allLines, nextConstraint, notMatchList);
                                addExcluded(allExcludedList, nextKey, nextIndexes);
                            }
                        }
                    }
                    else if(comparisonType.equals("Equals") ||
                            comparisonType.equals("Not Equals")){
                        if(comparisonType.equals("Equals")){
                            if(!matchList.isEmpty()){
                                ArrayList<Integer> nextIndexes = findLinesWith(allLines, nextConstraint, matchList);
                                allMatchList.put(nextKey, nextIndexes);
                            }
                        }
                        else{
                            if(!notMatchList.isEmpty()){
                                negativesUsed = true;
                                ArrayList<Integer> nextIndexes = findLinesWith(allLines, nextConstraint, notMatchList);
                                addExcluded(allExcludedList, nextKey, nextIndexes);
                            }
                        }
                    }
                }
            }
        }
        if(negativesUsed){
            for(String key: allExcludedList.keySet()){
                ArrayList<Integer> matchList = allMatchList.get(key);
                ArrayList<Integer> notMatchList = allExcludedList.get(key);
                CollectionHandler.removeAll(matchList, notMatchList);
            }
        }
        // Has one entry for each key produced by parseToLists, including keys that no constraint
        // touched.
        return allMatchList;
    }
    
    /**
     * Merges the lines found by several negative constraints on the same key; the list may hold
     * duplicates, and it is only used for removal.
     */
    private void addExcluded(HashMap<String, ArrayList<Integer>> allExcludedList, String key, ArrayList<Integer> indexes){
        ArrayList<Integer> excluded = allExcludedList.get(key);
        if(excluded == null){
            excluded = new ArrayList<Integer>();
            allExcludedList.put(key, excluded);
        }
        excluded.addAll(indexes);
    }
    
    /**************************************************************************/    
    /**
     * Processes a numerical query
     */
    private HashMap<String, ArrayList<Integer>> processNumericalQuery(HashMap<String, Object> allTexts, HashMap<String, ArrayList<Integer>> allIndexes, QueryModelText queryModel)
            throws Exception{
        HashMap<String, ArrayList<String>> allTextLines = QueryMediator.parseToLists(allTexts);
        // Records keys that have already been filtered, so that a key narrowed to an empty list is
        // skipped later instead of having the empty list read as every line.
        ArrayList<String> evaluatedKeys = new ArrayList<String>();
        for(int i = 0; i < queryModel.getQueryPattern().size(); i++){
            PatternElement patternElem = (PatternElement) queryModel.getQueryPattern().get(i);
            if(patternElem != null){
                ArrayList<PatternConstraint> constraintSet = patternElem.getValueConstraints();
                for(int j = 0; j < constraintSet.size(); j++){
                    PatternConstraint nextConstraint = constraintSet.get(j);
                    String nextKey = nextConstraint.getName();
                    String comparisonType = nextConstraint.getTypeOrCondition();
                    String comparisonValue = nextConstraint.getValue();
                    // A null constraint name is also redirected to "All" here, unlike the text
                    // query path.
                    if(((nextKey == null) || (!allTextLines.containsKey(nextKey))) && allTextLines.containsKey("All")){
                        nextKey = "All";
                    }
                    ArrayList<String> allLines = allTextLines.get(nextKey);
                    ArrayList<Integer> newIndexes = allIndexes.get(nextKey);
                    // Keys with no entry in allIndexes are skipped; on the first evaluation of a
                    // key an empty list still means every line.
                    if((allLines != null) && (newIndexes != null) && !(newIndexes.isEmpty() && evaluatedKeys.contains(nextKey))){
                        // Double.valueOf throws NumberFormatException on a non-numeric value,
                        // which propagates to textSearch and is wrapped there; results are written
                        // into the caller's allIndexes map, which is also the map returned.
                        newIndexes = findLinesEvaluates(allLines, comparisonType, Double.valueOf(comparisonValue), newIndexes);
                        allIndexes.put(nextKey, newIndexes);
                        evaluatedKeys.add(nextKey);
                    }
                }
            }
        }
        return allIndexes;
    }
    
    /**************************************************************************/
    /**
     * Returns the Indexes of all lines that contain one of the keywords in any case
     */
    public ArrayList<Integer> findLinesContain(ArrayList<String> allLines, PatternConstraint valueConstraint, ArrayList<Integer> currentIndexes){
        // Holds at most one term; a null or empty constraint value leaves it empty, so no line is
        // kept and an empty list is returned.
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        ArrayList<String> newWordList = new ArrayList<String>();
        String searchTerm = valueConstraint.getValue();
        if((searchTerm != null) && (!searchTerm.equals(""))){
            // For a case-insensitive match both the term and each line are lowercased before
            // comparing.
            if(!valueConstraint.getCase()){
                searchTerm = searchTerm.toLowerCase();
            }
            newWordList.add(searchTerm);
        }
        // A null or empty index list means every line of the text is tested.
        if((currentIndexes == null) || (currentIndexes.isEmpty())){
            currentIndexes = new ArrayList<Integer>();
            for(int i = 0; i < allLines.size(); i++){
                currentIndexes.add(i);
            }
        }
        for(int i = 0; i < currentIndexes.size(); i++){
            int nextIndex = currentIndexes.get(i);
            // Indexes at or beyond the line count are skipped; the result keeps the order of
            // currentIndexes.
            if(nextIndex < allLines.size()){
                String nextLine = allLines.get(nextIndex);
                if(!valueConstraint.getCase()){
                    nextLine = nextLine.toLowerCase();
                }
                boolean lineKept = false;
                for(int j = 0; (!lineKept) && (j < newWordList.size()); j++){
                    String nextWord = newWordList.get(j);
                    //Check against any of the searchTerms 
                    if(nextLine.contains(nextWord)){
                        lineKept = true;
                    }
                }
                if(lineKept){
                    indexes.add(nextIndex);
                }
            }
        }
        return indexes;
    }
    
    /**************************************************************************/
    /**
     * Returns the Indexes of all lines that start with one of the keywords in any case
     */
    public ArrayList<Integer> findLinesStartsWith(ArrayList<String> allLines, PatternConstraint valueConstraint, ArrayList<Integer> currentIndexes){
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        ArrayList<String> newWordList = new ArrayList<String>();
        // Same term handling as findLinesContain: at most one term, and a null or empty value
        // keeps no lines.
        String nextWord = valueConstraint.getValue();
        if((nextWord != null) && (!nextWord.equals(""))){
            if(!valueConstraint.getCase()){
                nextWord = nextWord.toLowerCase();
            }
            newWordList.add(nextWord);
        }
        if((currentIndexes == null) || (currentIndexes.isEmpty())){
            currentIndexes = new ArrayList<Integer>();
            for(int i = 0; i < allLines.size(); i++){
                currentIndexes.add(i);
            }
        }
        for(int i = 0; i < currentIndexes.size(); i++){
            int nextIndex = currentIndexes.get(i);
            if(nextIndex < allLines.size()){
                String nextLine = allLines.get(nextIndex);
                if(!valueConstraint.getCase()){
                    nextLine = nextLine.toLowerCase();
                }
                boolean lineKept = false;
                for(int j = 0; (!lineKept) && (j < newWordList.size()); j++){
                    nextWord = newWordList.get(j);
                    // Leading whitespace counts, so a case-insensitive value "Total" keeps "total
                    // due" but not " total due".
                    if(nextLine.startsWith  (nextWord)){
                        lineKept = true;
                    }
                }
                if(lineKept){
                    indexes.add(nextIndex);
                }
            }
        }
        return indexes;
    }
    
    /**************************************************************************/
    /**
     * Returns the Indexes of all lines that contain one of the keywords,
     * delimited by whitespace, in any case
     */
    public ArrayList<Integer> findLinesWith(ArrayList<String> allLines, PatternConstraint valueConstraint, ArrayList<Integer> currentIndexes){
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        ArrayList<String> newWordList = new ArrayList<String>();
        String nextWord = valueConstraint.getValue();
        if((nextWord != null) && (!nextWord.equals(""))){
            // When the match is case-insensitive the term and line are both lowercased here, and
            // getCase is also passed on to TextHandler.containsTerm.
            if(!valueConstraint.getCase()){
                nextWord = nextWord.toLowerCase();
            }
            newWordList.add(nextWord);
        }
        if((currentIndexes == null) || (currentIndexes.isEmpty())){
            currentIndexes = new ArrayList<Integer>();
            for(int i = 0; i < allLines.size(); i++){
                currentIndexes.add(i);
            }
        }
        for(int i = 0; i < currentIndexes.size(); i++){
            int nextIndex = currentIndexes.get(i);
            if(nextIndex < allLines.size()){
                String nextLine = allLines.get(nextIndex);
                if(!valueConstraint.getCase()){
                    nextLine = nextLine.toLowerCase();
                }
                boolean lineKept = false;
                for(int j = 0; (!lineKept) && (j < newWordList.size()); j++){
                    nextWord = newWordList.get(j);
                    if(TextHandler.containsTerm(nextLine, nextWord, true, valueConstraint.getCase())){
                        lineKept = true;
                    }
                }
                if(lineKept){
                    indexes.add(nextIndex);
                }
            }
        }
        return indexes;
    }
    
    /**************************************************************************/
    /**
     * Returns the Indexes of all lines that contain one of the keywords,
     * delimited by whitespace, in any case, where the keywords may include wildcards
     */
    public ArrayList<Integer> findLinesWithPlusWildcards(ArrayList<String> allLines, PatternConstraint valueConstraint, ArrayList<Integer> currentIndexes){
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        ArrayList<String> newWordList = new ArrayList<String>();
        // The term is later split by parseWildcards into literal parts and wildcard parts, which
        // are matched against each space-separated word of the line.
        String nextWord = valueConstraint.getValue();
        if((nextWord != null) && (!nextWord.equals(""))){
            if(!valueConstraint.getCase()){
                nextWord = nextWord.toLowerCase();
            }
            newWordList.add(nextWord);
        }
        if((currentIndexes == null) || (currentIndexes.isEmpty())){
            currentIndexes = new ArrayList<Integer>();
            for(int i = 0; i < allLines.size(); i++){
                currentIndexes.add(i);
            }
        }
        for(int i = 0; i < currentIndexes.size(); i++){
            int nextIndex = currentIndexes.get(i);
            if(nextIndex < allLines.size()){
                String nextLine = allLines.get(nextIndex);
                if(!valueConstraint.getCase()){
                    nextLine = nextLine.toLowerCase();
                }
                // A line is kept as soon as one of its words matches the whole term.
                ArrayList<String> allWords = StringHandler.tokenize(nextLine, " ", false);
                boolean lineKept = false;
                for(int j = 0; (!lineKept) && (j < newWordList.size()); j++){
                    nextWord = newWordList.get(j);
                    
                    ArrayList<String> termParts = parseWildcards(nextWord);
                    for(int k = 0; (!lineKept) && (k < allWords.size()); k++){
                        boolean wordMatch = true;
                        String nextWordPart = allWords.get(k);
                        for(int l = 0; wordMatch && (l < termParts.size()); l++){
                            // A word consumed to nothing before all parts are used fails; for
                            // example parts "ab" then a count-2 wildcard reject the word "ab" but
                            // accept "abx".
                            if((nextWordPart != null) && (nextWordPart.length() != 0)){
                                String nextTermPart = termParts.get(l);
                                if(!isWildcard(nextTermPart)){
                                    //Match string against text sequence
                                    wordMatch = nextWordPart.startsWith(nextTermPart);
                                    if(wordMatch){
                                        // indexOf of a prefix is 0, so this cuts off exactly the
                                        // literal part's length.
                                        int wordIndex = nextWordPart.indexOf(nextTermPart) + nextTermPart.length();
                                        nextWordPart = nextWordPart.substring(wordIndex);
                                    }
                                }
                                else{
                                    int wildcardCount = getWildcardCount(nextTermPart);
                                    //Match wildcard against text sequence
                                    if(wildcardCount >= 0){
                                        // A count of 0 skips ahead to the first occurrence of the
                                        // following literal part, or consumes the rest of the word
                                        // when it is the last part; example: parts "ab", count 0,
                                        // "d" against "abxxd" leave "xxd", then "d", then nothing,
                                        // so the word matches.
                                        if(wildcardCount == 0){
                                            if(l+1 < termParts.size()){
                                                String nextTermPart2 = termParts.get(l+1);
                                                if(nextWordPart.contains(nextTermPart2)){
                                                    int wordIndex = nextWordPart.indexOf(nextTermPart2);
                                                    nextWordPart = nextWordPart.substring(wordIndex);
                                                }
                                                else{
                                                    wordMatch = false;
                                                }
                                            }
                                            else{
                                                nextWordPart = "";
                                            }
                                        }
                                        else if(nextWordPart.length() > wildcardCount){
                                            nextWordPart = nextWordPart.substring(wildcardCount);
                                        }
                                        else{
                                            nextWordPart = "";
                                        }
                                    }
                                }
                            }
                            else{
                                wordMatch = false;
                            }
                        }
                        // The word matches only if every part passed and no characters are left
                        // over.
                        lineKept = wordMatch && (nextWordPart.length() == 0);
                    }
                }
                if(lineKept){
                    indexes.add(nextIndex);
                }
            }
        }
        return indexes;
    }
    
    /**************************************************************************/
    /**
     * Returns the Indexes of all lines that have a numerical value that matches the constraint
     */
    public ArrayList<Integer> findLinesEvaluates(ArrayList<String> allLines, String comparison, Double searchTerm, ArrayList<Integer> currentIndexes)
            throws Exception{
        try{
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            // A new NumericalEngine is created for each call.
            NumericalEngine numEngine = new NumericalEngine();
            if((currentIndexes == null) || (currentIndexes.isEmpty())){
                currentIndexes = new ArrayList<Integer>();
                for(int i = 0; i < allLines.size(); i++){
                    currentIndexes.add(i);
                }
            }
            for(int i = 0; i < currentIndexes.size(); i++){
                int nextIndex = currentIndexes.get(i);
                if(nextIndex < allLines.size()){
                    boolean comparisonOK = false;
                    String nextLine = allLines.get(nextIndex);
                    String numericalToken;
                    try{
                        // When the line parses as an XML element its text content is compared;
                        // when parsing throws, the raw line is used.
                        Element lineElem = XmlHandler.stringToElement(nextLine);
                        numericalToken = lineElem.getText();
                    }
                    catch(Exception ex){
                        numericalToken = nextLine;
                    }
                    // Each space-separated token is trimmed with TextHandler.trimNumber and
                    // evaluated; the first token that passes adds the line once and stops the
                    // loop.
                    ArrayList<String> lineTokens = StringHandler.tokenize(numericalToken, " ", false);
                    for(int j = 0; (!comparisonOK) && (j < lineTokens.size()); j++){
                        try{
                            numericalToken = lineTokens.get(j);
                            //Trim symbols
                            numericalToken = TextHandler.trimNumber(numericalToken, true);
                            comparisonOK = numEngine.evaluate(numericalToken, comparison, searchTerm);
                            if(comparisonOK){
                                indexes.add(nextIndex);
                            }
                        }
                        catch(NumberFormatException ne){
                        }
                    }
                }
            }
            return indexes;
        }
        catch(Exception ex){
            throw ExceptionHandler.handleException(logger, "Error", "findLinesEvaluates", null, ex);
        }
    }
    
    /**************************************************************************/
}
