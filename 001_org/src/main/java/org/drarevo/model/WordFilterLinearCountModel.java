package org.drarevo.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.allatra.util.WordHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;
import org.drarevo.heuristic.CompareAnalysisDocCounts;

/**
 * Text Analysis Frequency Model
 * <p>Used to generate and store various forms
 * of frequency analysis on text.</p>
 */
public class WordFilterLinearCountModel extends WordFilterAnalysisModel {

  private static Logger logger = LoggerHandler.getLogger(WordFilterLinearCountModel.class.getName());

  static{
    logger.setDebug(false);
  }
  
  /**
   * @param  analType  The value for the analysisType field.
   * @param parentFrame The main application frame that started the analysis
   * process. It is used so that any error messages can be correctly
   * positioned on the screen.
   */
  public WordFilterLinearCountModel(String analType, FilterAppJFrame parentFrame) {
    super(analType, parentFrame);
    initialiseValues();
  }

  private void initialiseValues() {
  }

  /**
   * @param  othAnMod  An optional instance of AnalysisModel, that if
   * available, allows the copying of data from another analysis model
   * instance. Null for not used.
   * @param  analysisOptions  The options that have been selected from
   * the GUI by the user. This is used to determine what needs to be
   * analysed.
   * @return error  Any error messages from the copy methods.
   */
  @Override
  public String copyConfiguration(AnalysisModel othAnMod, ArrayList analysisOptions) {
    // All values are validated before any field is written, so a failed check leaves this model
    // unchanged. Only the first failing message is returned, and null means success.
    boolean valid = true;
    String error = null;

    // -1 marks an option that was not selected. Only values above zero are written back below, so
    // unselected settings keep their current values.
    int tmpPopWords = -1;
    int tmpMinNestSeqNum = -1;
    int tmpMaxNestSeqNum = -1;
    int tmpPopSeqNum = -1;
    int tmpMinWrdLth = -1;

    if (analysisOptions.contains("Popular words")) {
      tmpPopWords = othAnMod.getPopularWordsNumber();
      tmpMinWrdLth = othAnMod.minWordLength;
      if (tmpPopWords < 1) {
        valid = false;
        error = "Number of popular words to output must be 1 or greater";
      }
    }
    // Sequence settings are checked only when the popular-word check passed, so at most one error
    // message is produced.
    if (valid && analysisOptions.contains("Popular word sequences")) {
      tmpMinNestSeqNum = othAnMod.getMinNestingSequenceNumber();
      tmpMaxNestSeqNum = othAnMod.getMaxNestingSequenceNumber();
      tmpPopSeqNum = othAnMod.getPopularSequencesNumber();
      // Checks run in order: minimum below 2, then maximum below minimum, then an output count
      // below 1. For example min 3 and max 2 fails on the second check.
      if (tmpMinNestSeqNum < 2) {
        valid = false;
        error = "Nesting sequences have a minimum value of 2";
      }
      else if (tmpMaxNestSeqNum < tmpMinNestSeqNum) {
        valid = false;
        error = "Max sequence number must be greater than or equal to Min sequence number";
      }
      else if (tmpPopSeqNum < 1) {
        valid = false;
        error = "Number of sequences to output must be 1 or greater";
      }
    }
    
    if (valid) {

      // Copied whenever validation passes, even when neither option is selected.
      separateOnSentences = othAnMod.getSeparateOnSentences();

      /* We update the model values at the end of the
       * checking steps, since it is at this point
       * that we know that we don't have any errors
       * during the filter option check process.
       */
      if (tmpPopWords > 0) {
        setPopularWordsNumber(tmpPopWords);
      }
      if (tmpMinNestSeqNum > 0) {
        setMinNestingSequenceNumber(tmpMinNestSeqNum);
      }
      if (tmpMaxNestSeqNum > 0) {
        setMaxNestingSequenceNumber(tmpMaxNestSeqNum);
      }
      if (tmpPopSeqNum > 0) {
        setPopularSequencesNumber(tmpPopSeqNum);
      }
      // A minimum word length of zero or less from the other model is not copied.
      if (tmpMinWrdLth > 0) {
        setMinWordLength(tmpMinWrdLth);
      }
    }
    return error;
  }

  /**
   * Recomputes everything from scratch. Counters and popular words are reset first so a second run
   * does not add to the first.
   */
  @Override
  public void generateAnalysis(ArrayList sourceTextLines, ArrayList filters, boolean wrdStem) throws Exception {
    try {
      wordCount = 0;
      characterCount = 0;
      minusWhitespaceCount = 0;
      popularWords = new ArrayList();
      lineCount = 0;
      wordStem = wrdStem;

      // With an analysis term set, the term is lower-cased and any positive popular-word count is
      // cut to 1. A count of 0 stays 0, so popular words remain off.
      if (analysisTerm != null) {
        analysisTerm = analysisTerm.toLowerCase();
        if (popularWordsNumber > 0) {
          popularWordsNumber = 1;
        }
      }
      // Taken before preProcessText applies the filters, and handed to reScale at the end.
      int tmpInitialSourceLinesCount = sourceTextLines.size();
      sourceText = preProcessText(sourceTextLines, filters);

      ArrayList tmpSrcTxtArr = StringHandler.tokenize(sourceText, "\n", false);

      // Counts are produced only when "Word counts" is selected; otherwise they stay at the zero
      // set above.
      if (getAnalysisOptions().contains("Word counts")) {
        // Only non-blank lines add to the line count; every line is trimmed first.
        for (int wM = 0; wM < tmpSrcTxtArr.size(); wM++) {
          String nxtLn = ((String) tmpSrcTxtArr.get(wM)).trim();
          if (!nxtLn.isEmpty()) {
            lineCount = lineCount + 1;
            wordCount = wordCount + WordHandler.getLineWordNumber(nxtLn);
            minusWhitespaceCount = minusWhitespaceCount +
              WordHandler.removeLineWhitespaceCount(nxtLn);
          }
          // Added for every line, including blank ones, which add 0. The length is taken after
          // trimming, so leading and trailing whitespace is never counted.
          characterCount = characterCount + nxtLn.length();
        }
      }

      // **************
      // Popular Words
      // **************
      if (popularWordsNumber > 0) {
        sortWordOrder(sourceText, analysisType, wordStem);
      }

      // The same limits that copyConfiguration enforces: sequences are skipped unless the minimum
      // order is at least 2 and no greater than the maximum.
      if (
        popularSequencesNumber > 0 &&
        minNestingSequenceNumber >= 2 &&
        maxNestingSequenceNumber >= minNestingSequenceNumber
      ) {
        getMostPopularSequences(generateSingleLineList(WordHandler.asLines(sourceText)), analysisType, this);
      }
      
      // ****************************
      // Finally set final file size
      // ****************************
      reScale(tmpInitialSourceLinesCount);

    }
    catch(Exception e) {
      // Logged and rethrown, so the caller still sees the original exception.
      LoggerHandler.logMessage(logger, "Error", "generateAnalysis", e.getMessage());
      throw e;
    }
  }

  /*
   * Combines another word analysis model into this one.
   * @param model The analysis model to be combined with.
   * @param newModelName The name for the new analysis model,
   * if constructor is used for creating the model. Otherwise
   * is null.
   */
  @Override
  public AnalysisModel combineAnalysis(AnalysisModel model, String newModelName) throws Exception {
    try {
      // The superclass builds the combined model. Popular words and sequences are then merged from
      // this model and the other one.
      AnalysisModel combinedModel = super.combineAnalysis(model, newModelName);
      combinedModel.setPopularWords(
        combinePopularWords(model.getPopularWords(), newModelName)
      );
      // combineWordSequences updates this model's sequence lists in place and removes matched
      // entries from the other model's lists.
      combinedModel.setPopularSequences(
        combineWordSequences(model.getPopularSequences(), newModelName)
      );

      return combinedModel;
    }
    catch(Exception e) {
      LoggerHandler.logMessage(logger, "Error", "combineAnalysis", e.getMessage());
      throw e;
    }
  }

  /**
   * Merges two [word, count] lists. This model's words come first in their own order, followed by
   * the other model's unmatched words. Entries are copied into new arrays, so neither source entry
   * is changed.
   */
  protected ArrayList combinePopularWords(ArrayList otherPopularWords, String newModelName) throws Exception {
    try {
      ArrayList combinedPopularWords = new ArrayList();
      // Shallow copy, so removing matched entries below leaves the other model's list intact.
      ArrayList remainingOthersList = (ArrayList)otherPopularWords.clone();
      for (int p = 0; p < popularWords.size(); p++) {
        boolean found = false;
        String [] thisWord = ((String []) popularWords.get(p));
        String wrdStrg = thisWord[0];
        String [] combinedEntry = new String [2];
        combinedEntry[0] = thisWord[0];
        combinedEntry[1] = thisWord[1];
        combinedPopularWords.add(combinedEntry);
        for (int pO = 0; !found && pO < remainingOthersList.size(); pO++) {
          String [] otherWord = ((String []) remainingOthersList.get(pO));
          String othrWrdStrg = otherWord[0];
          // Words match case-insensitively and only the first match is merged. The combined entry
          // keeps this model's spelling.
          if (othrWrdStrg.equalsIgnoreCase(wrdStrg)) {
            found = true;
            // Counts are summed as floats and stored back as text, e.g. "3" and "2" give "5.0".
            combinedEntry[1] = String.valueOf(Float.parseFloat(combinedEntry[1]) + Float.parseFloat(otherWord[1]));
            remainingOthersList.remove(pO);
          }
        }
      }
      for (int rO = 0; rO < remainingOthersList.size(); rO++) {
        String [] tmpOther = (String []) remainingOthersList.get(rO);
        String [] newCombinedEntry = new String [2];
        newCombinedEntry[0] = tmpOther[0];
        newCombinedEntry[1] = tmpOther[1];
        combinedPopularWords.add(newCombinedEntry);
      }
      return combinedPopularWords;
    }
    catch(Exception e) {
      LoggerHandler.logMessage(logger, "Error", "combinePopularWords", e.getMessage());
      throw e;
    }
  }

  /**
   * Sequence lists are paired by index, one list per sequence order. Returns this model's own
   * list, updated in place rather than copied.
   */
  protected ArrayList combineWordSequences(ArrayList otherPopularSequences, String newModelName) throws Exception {
    try {
      for (int s = 0; s < popularSequences.size(); s++) {
        /* ****************************************************************
         * we only combine the two sequences if we have the equivalent
         * sequence order in the other model's popular sequences collection
         * *****************************************************************
         */
        if (otherPopularSequences.size() > s) {
          ArrayList tmpThisSeq = (ArrayList)popularSequences.get(s);
          ArrayList tmpOtherSeq = (ArrayList)otherPopularSequences.get(s);
          for (int pS = 0; pS < tmpThisSeq.size(); pS++) {
            boolean found = false;
            String [] thisSeq = (String []) tmpThisSeq.get(pS);
            String seqStrg = thisSeq[0];
            for (int pO = 0; !found && pO < tmpOtherSeq.size(); pO++) {
              String [] otherSeq = ((String []) tmpOtherSeq.get(pO));
              String othrSeqStrg = otherSeq[0];
              if (othrSeqStrg.equalsIgnoreCase(seqStrg)) {
                // Summed as floats into this model's entry, e.g. "4" and "1" give "5.0".
                thisSeq[1] = String.valueOf(Float.parseFloat(thisSeq[1]) + Float.parseFloat(otherSeq[1]));
                // Removing the match keeps it from being appended again below; this changes the
                // other model's list.
                tmpOtherSeq.remove(pO);
                found = true;
              }
            }
          }
          // Whatever is left in the other list had no match and is appended as a copy.
          if (tmpOtherSeq.size() > 0) {
            for (int o = 0; o < tmpOtherSeq.size(); o++) {
              String [] otherSeq = ((String []) tmpOtherSeq.get(o));
              String [] remOtherSeq = new String[2];
              remOtherSeq[0] = otherSeq[0];
              remOtherSeq[1] = otherSeq[1];
              tmpThisSeq.add(remOtherSeq);
            }
          }
        }
      }

      return popularSequences;
    }
    catch(Exception e) {
      LoggerHandler.logMessage(logger, "Error", "combineWordSequences", e.getMessage());
      throw e;
    }
  }

  /*
   * Compares one word analysis model to this one.
   * The CompareAnalysis instance is needed for
   * handling appropriate calculated results formatting.
   */
  @Override
  public float compareAnalysis(AnalysisModel model, CompareAnalysis comparator) throws Exception {
    // The comparator must be a CompareAnalysisDocCounts; any other type throws ClassCastException
    // at the casts below.
    try {

      // Need to generate popular words static output for other model
      ((CompareAnalysisDocCounts) comparator).comparePopularWords(model.name, model.popularWords);

      // Need to generate popular sequences static output for other model
      ((CompareAnalysisDocCounts) comparator).comparePopularWordSequences(model.name, model.popularSequences);

      // -1 means the score was not computed. A computed popular-word score of 0 still counts in
      // the total, while the sequence score counts only when above 0.
      float popWrdCnst = -1;
      float popSeqCnst = -1;

      float scoreWeight = getScoreWeight();

      if (popularWords.isEmpty() == false) {
        popWrdCnst = compareWordCounts(model);
        popWrdCnst = popWrdCnst * scoreWeight;
      }

      if (popularSequences.isEmpty() == false) {

        popSeqCnst = 0;
        int totalWords = 0;
        // totalWords is the most words that could match: each order contributes its length times
        // the number of sequences kept. For min 2, max 3 and 5 sequences this is 2*5 + 3*5 = 25.
        for (int wrdP = minNestingSequenceNumber; wrdP <= maxNestingSequenceNumber; wrdP++) {
          totalWords = totalWords + (wrdP * popularSequencesNumber);
        }
        float matchedWords = 0;

        ArrayList othModPerPopSeqs = model.getPopularSequences();

        // First we need to loop through this model's popular sequences
        for (int pP = 0; pP < popularSequences.size(); pP++) {
          // ...and for each sequence order
          /* We can only compare sequences if
           * the other model has a popular sequences
           * element for the equivalent sequence order.
           */
          if (pP < othModPerPopSeqs.size()) {
            ArrayList thisPopSeqs = (ArrayList)popularSequences.get(pP);
            ArrayList othPopSeqs = (ArrayList)othModPerPopSeqs.get(pP);
            // ...and for each sequence
            for (int pS = 0; pS < thisPopSeqs.size(); pS++) {
              /* Once again we can only compare if there is an
               * equivalent sequence available.
               */
              if (pS < othPopSeqs.size()) {
                // Sequences are compared by position only, so entry pS here is compared only with
                // entry pS in the other model.
                String [] thsSeq = (String []) thisPopSeqs.get(pS);
                String [] othSeq = (String []) othPopSeqs.get(pS);
                String thsSeqStrg = thsSeq[0];
                String othSeqStrg = othSeq[0];
                // Need to get each word from each sequence string ...
                String [] thsSeqWrds = thsSeqStrg.split(" ");
                String [] othSeqWrds = othSeqStrg.split(" ");
                // ... and then compare ...
                for (int w = 0; w < thsSeqWrds.length; w++) {
                  if (w < othSeqWrds.length) {
                    // Words are compared position by position, case-insensitively. Extra words in
                    // the longer sequence are ignored.
                    String thsWrd = thsSeqWrds[w].trim();
                    String othWrd = othSeqWrds[w].trim();
                    if (thsWrd.toLowerCase().equals(othWrd.toLowerCase())) {
                      matchedWords++;
                    }
                  }
                }
              }
            }
          }
        }

        if (totalWords > 0 && matchedWords > 0) {
          // Percentage of the possible matches, then weighted: 10 matches out of 25 gives 40,
          // times the score weight.
          popSeqCnst = (matchedWords * 100) / totalWords;
          popSeqCnst = popSeqCnst * scoreWeight;
        }
      }

      float totCnst = 0;

      if (popWrdCnst >= 0) {
        totCnst = totCnst + popWrdCnst;
      }

      if (popSeqCnst > 0) {
        totCnst = totCnst + popSeqCnst;
      }

      // Sum of the weighted word and sequence scores; 0 when neither could be computed.
      return totCnst;

    }
    catch(Exception e) {
      LoggerHandler.logMessage(logger, "Error", "compareAnalysis", e.getMessage());
      throw e;
    }
  }

  @Override
  protected void finaliseCombine_Suggestions() {

    // Both lists are re-sorted before the suggestions are built and before the suggestions list is
    // placed at index 0.
    reSortPopularWords();
    reSortWordSequences();

    /* **********************************************************************
     * Now turn the sequences into a suggestions list
     * (placed as the first popular sequences order element also)
     * **********************************************************************
     */
    String tmpBestSeq = null;
    String tmpSecondBestSeq = null;
    ArrayList sugAdded = new ArrayList();
    HashMap<String, Float> sugCnsts = new HashMap<String, Float>();
    if (popularSequences.size() > 0) {
      for (int ps = 0; ps < popularSequences.size(); ps++) {
        // Reset per order. A strictly higher count is needed to take over, so among equal counts
        // the first entry wins. Only orders 0 and 1 record a best sequence.
        float tmpBstSeqCt = -1;
        ArrayList stdSeqs = (ArrayList)popularSequences.get(ps);
        for (int s = 0; s < stdSeqs.size(); s++) {
          String [] psEntr = (String [])stdSeqs.get(s);
          String sgstStr = sequenceKey(psEntr[0]);
          float psCt = Float.parseFloat(psEntr[1]);
          if (psCt > tmpBstSeqCt) {
            if (ps == 0) {
              tmpBestSeq = sgstStr;
            }
            else if (ps == 1) {
              tmpSecondBestSeq = sgstStr;
            }
            tmpBstSeqCt = psCt;
          }
          // Accumulate this count into every suggestion already added
          // that contains this sequence.
          for (int aS = 0; aS < sugAdded.size(); aS++) {
            String sgstAdd = (String)sugAdded.get(aS);
            if (sgstAdd.contains(sgstStr)) {
              // The stored total is cut to a whole number by intValue() before the new count is
              // added, e.g. 3.7 plus 2 gives 5.0.
              float tmpRollSgst = sugCnsts.get(sgstAdd).intValue() + Float.parseFloat(psEntr[1]);
              sugCnsts.put(sgstAdd, Float.valueOf(tmpRollSgst));
            }
          }
          if (!sugAdded.contains(sgstStr)) {
            sugAdded.add(sgstStr);
            sugCnsts.put(sgstStr, Float.valueOf(Float.parseFloat(psEntr[1])));
          }
        }
      }
      /* **********************************************************************
       * Now sort sugAdded by order of desc constant value in
       * new suggestions ArrayList
       * **********************************************************************
       */
      ArrayList suggestions = new ArrayList();
      // Selection by repeated maximum takes up to popularSequencesNumber suggestions in descending
      // count order. Each one is removed so it is not picked again. Counts are compared as whole
      // numbers, and ties keep the earliest added suggestion.
      for (int n = 0; sugAdded.isEmpty() == false && n < popularSequencesNumber; n++) {
        String nxtWrd = null;
        float nxtCt = -1;
        for (int s = 0; s < sugAdded.size(); s++) {
          String sgg = (String)sugAdded.get(s);
          float ct = sugCnsts.get(sgg).intValue();
          if (ct > nxtCt) {
            nxtWrd = sgg;
            nxtCt = ct;
          }
        }
        if (nxtWrd != null) {
          String [] entry = new String [2];
          entry[0] = nxtWrd;
          entry[1] = String.valueOf(nxtCt);
          suggestions.add(entry);
          sugAdded.remove(nxtWrd);
        }
      }
      /* **********************************************************************
       * A suggestion is dropped when it matches a sequence entry
       * with the same count.
       * **********************************************************************
       */
      int s = 0;
      while (s < suggestions.size()) {
        boolean exst = false;
        float tmpCt = 0;
        String [] pE = (String [])suggestions.get(s);
        String pWrds = pE[0];
        float pCt = Float.parseFloat(pE[1]);
        for (int pS = 0; exst == false && pS < popularSequences.size(); pS++) {
          ArrayList expSeqs = (ArrayList) popularSequences.get(pS);
          for (int sS = 0; exst == false && sS < expSeqs.size(); sS++) {
            String [] eE = (String [])expSeqs.get(sS);
            String eWrds = eE[0];
            tmpCt = Float.parseFloat(eE[1]);
            // Exact, case-sensitive match against the raw entry text, while suggestions hold the
            // sequenceKey form.
            if (eWrds.equals(pWrds)) {
              exst = true;
              if (pCt == tmpCt) {
                suggestions.remove(s);
              }
              else {
                s++;
              }
            }
          }
        }
      }
      /* **********************************************************************
       * Final step is to make sure that tmpBestSeq and tmpSecondBestSeq
       * are included in the suggestions collection.
       * **********************************************************************
       */
      if (tmpBestSeq != null) {
        boolean eB = false;
        for (int sB = 0; eB == false && sB < suggestions.size(); sB++) {
          String tmpEntr = ((String [])suggestions.get(sB))[0];
          eB = tmpBestSeq.equals(tmpEntr);
        }
        if (eB == false) {
          String [] entr = new String [2];
          entr[0] = tmpBestSeq;
          entr[1] = String.valueOf(0);
          suggestions.add(entr);
        }
      }
      if (tmpSecondBestSeq != null) {
        boolean eB = false;
        for (int sB = 0; eB == false && sB < suggestions.size(); sB++) {
          String tmpEntr = ((String [])suggestions.get(sB))[0];
          eB = tmpSecondBestSeq.equals(tmpEntr);
        }
        if (eB == false) {
          String [] entr = new String [2];
          entr[0] = tmpSecondBestSeq;
          entr[1] = String.valueOf(0);
          suggestions.add(entr);
        }
      }
      // Now add this as the first element of the
      // popular sequence ArrayList.
      popularSequences.add(0, suggestions);
    }
  }

  @Override
  public String analysisToString() {
    String sTmp = "TEXT ANALYSIS FOR: " + name + "\n";
    if (getAnalysisOptions().contains("Word counts")) {
      sTmp = sTmp + "\nLines : " + lineCount + "\n";
      sTmp = sTmp + "Words : " + wordCount + "\n";
      sTmp = sTmp + "Characters (with spaces) : " + characterCount + "\n";
      sTmp = sTmp + "Characters (no spaces) : " + minusWhitespaceCount + "\n";
    }
    // Index 0 is printed as the suggestion list, names only without counts.
    if (popularSequences.size() > 0) {
      ArrayList stgproposals = (ArrayList) popularSequences.get(0);
      sTmp = sTmp + "\nSuggestions:\n";
      for (int sg = 0; sg < stgproposals.size(); sg++) {
        String [] sgg = (String []) stgproposals.get(sg);
        sTmp = sTmp + "'" + sgg[0] + "'" + "\n";
      }
    }
    sTmp = sTmp + "\n";
    if (popularWords.size() > 0) {
      sTmp = sTmp + "\nMost Popular Words:\n";
      for (int p = 0; p < popularWords.size(); p++) {
        String [] entry = (String []) popularWords.get(p);
        sTmp = sTmp + "'" + entry[0] + "' : " + entry[1] + "\n";
      }
    }
    if (popularSequences.size() > 0) {
      for (int p = 1; p < popularSequences.size(); p++) {
        ArrayList tmpPopSeqs = (ArrayList) popularSequences.get(p);
        // The label adds minNestingSequenceNumber to the list index: index 1 with a minimum of 2
        // is labelled 3.
        sTmp = sTmp + "\nPopular sequences order (index " +
          (p + minNestingSequenceNumber) + "):" + "\n";
        for (int s = 0; s < tmpPopSeqs.size(); s++) {
          String [] entr = (String []) tmpPopSeqs.get(s);
          sTmp = sTmp + "'" + entr[0] + "' : " + entr[1] + "\n";
        }
      }
    }
    return sTmp;
  }

  @Override
  public AnalysisModel cloneNoAnalysis() {
    // A fresh model of the same analysis type and parent frame is handed to cloneBaseModel. No
    // analysis is run.
    WordFilterLinearCountModel clone = new WordFilterLinearCountModel(analysisType, parent);
    cloneBaseModel(clone);
    return clone;
  }
}
