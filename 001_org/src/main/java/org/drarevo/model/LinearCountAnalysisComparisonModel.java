package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Class : LinearCountAnalysisComparisonModel </p>
 *
 * Description: The comparison of linear count analyses: for each analysis the
 * other analyses ordered by their similarity, the most similar one as a suggestion,
 * and the popular words and sequences over all the analyses.
 *
 */
public class LinearCountAnalysisComparisonModel extends AnalysisComparisonModel {

  // the popular words and sequences over all the compared analyses
  public String comparisonDescr = "";

  /**
   * For each analysis, suggest the most similar other analysis
   * (the first of its ordered comparisons).
   */
  @Override
  public void finaliseSuggestions() {
    ArrayList suggestions = new ArrayList();
    ArrayList names = analysisNames();
    for (int i = 0; i < names.size(); i++) {
      ArrayList infos = new ArrayList(((HashMap)comparisons.get(names.get(i))).values());
      for (int j = 0; j < infos.size(); j++) {
        ComparisonSetInfo info = (ComparisonSetInfo)infos.get(j);
        // An analysis with no comparisons gets no suggestion.
        if (!info.comparisons.isEmpty()) {
          // The first entry is taken as the most similar, so this relies on the comparisons being
          // ordered most similar first.
          ComparisonNumeric best = (ComparisonNumeric)info.comparisons.get(0);
          suggestions.add("'" + names.get(i) + "' is most like '" + best.compareWith + "' (" + formatValue(best.local) + " %)");
        }
      }
    }
    // The suggestions are stored as a list rather than a HashMap, so analysisNames leaves them
    // out.
    comparisons.put("Suggestions", suggestions);
  }

  /**
   * The comparison as text.
   */
  @Override
  public String analysisToString() throws Exception {
    String tmpStr = "COMPARISON ANALYSIS FOR: " + name + "\n";
    if (comparisons.containsKey("Suggestions")) {
      tmpStr += "\nSuggestions:\n";
      ArrayList suggestions = (ArrayList)comparisons.get("Suggestions");
      for (int i = 0; i < suggestions.size(); i++)
        tmpStr += suggestions.get(i) + "\n";
    }
    ArrayList names = analysisNames();
    for (int i = 0; i < names.size(); i++) {
      tmpStr += "\n" + names.get(i) + "\n";
      // The order of the comparison sets follows HashMap iteration, which is unspecified.
      ArrayList infos = new ArrayList(((HashMap)comparisons.get(names.get(i))).values());
      for (int j = 0; j < infos.size(); j++) {
        ComparisonSetInfo info = (ComparisonSetInfo)infos.get(j);
        for (int k = 0; k < info.comparisons.size(); k++) {
          ComparisonNumeric comparison = (ComparisonNumeric)info.comparisons.get(k);
          tmpStr += "     " + comparison.compareWith + " : " + formatValue(comparison.local) + " %\n";
        }
      }
    }
    // comparisonDescr is appended as it is, and it is empty unless set.
    return tmpStr + comparisonDescr;
  }

  // the compared analysis names in alphabetical order
  private ArrayList analysisNames() {
    ArrayList names = new ArrayList();
    ArrayList keys = new ArrayList(comparisons.keySet());
    for (int i = 0; i < keys.size(); i++)
      if (comparisons.get(keys.get(i)) instanceof HashMap)
        names.add(keys.get(i));
    // The names are sorted, so the output order does not depend on HashMap iteration.
    Collections.sort(names);
    return names;
  }
}
