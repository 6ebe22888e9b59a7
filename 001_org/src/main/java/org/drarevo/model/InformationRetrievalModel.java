package org.drarevo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.heuristic.CompareAnalysis;

/**
 * Information Retrieval term statistics ("Info Term Stats"): the number of
 * matches in the text of each search term of the comma separated analysis term.
 * The documents are compared by the InformationRetrievalComparisonModel.
 */
public class InformationRetrievalModel extends WordFilterAnalysisModel
{
  private static Logger logger = LoggerHandler.getLogger(InformationRetrievalModel.class.getName());

  // Keys=search term, Values=Integer number of matches of the term in the text
  HashMap matchesCount = new HashMap();

  static { logger.setDebug(false); }

  public InformationRetrievalModel(String analysisType, FilterAppJFrame parent)
  {
    super(analysisType, parent);
  }

  /**
   * The term statistics have no configuration of their own.
   */
  @Override
  public String copyConfiguration(AnalysisModel other, ArrayList analysisOptions)
  {
    return null;
  }

  /**
   * The documents are compared all together by the comparison model, not in pairs.
   */
  @Override
  public float compareAnalysis(AnalysisModel other, CompareAnalysis compareAnalysis)
  {
    return 0f;
  }

  /**
   * Count the matches of each search term in the filtered text.
   */
  @Override
  public void generateAnalysis(ArrayList inputs, ArrayList excludedWords, boolean wrdStem) throws Exception
  {
    try
    {
      wordStem = wrdStem;
      sourceText = preProcessText(inputs, excludedWords);
      // This is a fresh map, so counts from an earlier run never carry over. With no analysis term
      // the map stays empty.
      matchesCount = new HashMap();
      if (analysisTerm != null)
      {
        ArrayList terms = termSequences(analysisTerm);
        for (int i = 0; i < terms.size(); i++)
        {
          String term = (String)terms.get(i);
          // An empty term would build a pattern matching every word boundary, so it is skipped. A
          // duplicate term just overwrites the same count.
          if (!term.isEmpty())
            matchesCount.put(term, new Integer(countMatches(sourceText, term)));
        }
      }
    }
    catch(Exception e)
    {
      LoggerHandler.logMessage(logger, "Error", "generateAnalysis", e.getMessage());
      // The error is logged, then rethrown so the caller still sees it. matchesCount may then be
      // partly filled.
      throw e;
    }
  }

  // The number of whole word matches of the term in the text
  private int countMatches(String text, String term)
  {
    // Each word is quoted, so regex characters in the term match literally. Words may be separated
    // by any run of whitespace in the text, so "new york" matches "new\n  york".
    String[] words = term.split("\\s+");
    String regex = "\\b" + Pattern.quote(words[0]);
    for (int i = 1; i < words.length; i++)
      regex += "\\s+" + Pattern.quote(words[i]);
    // Because of the \b at each end, a term that starts or ends with a non-word character, such as
    // "c++", only matches where a word character is adjacent to it.
    Matcher matcher = Pattern.compile(regex + "\\b").matcher(text);
    int count = 0;
    // find resumes after each match, so overlapping matches are not counted.
    while (matcher.find())
      count++;
    return count;
  }

  /**
   * Combine the analyses by adding up the matches of each term.
   */
  @Override
  public AnalysisModel combineAnalysis(AnalysisModel other, String term) throws Exception
  {
    // Counts are added per term: {a=2} combined with {a=3, b=1} gives {a=5, b=1}. The map is
    // cloned, so this model's counts stay unchanged. Both the other model and the base result must
    // be InformationRetrievalModel.
    InformationRetrievalModel combined = (InformationRetrievalModel)super.combineAnalysis(other, term);
    combined.matchesCount = (HashMap)matchesCount.clone();
    HashMap otherCount = ((InformationRetrievalModel)other).matchesCount;
    ArrayList keys = new ArrayList(otherCount.keySet());
    for (int i = 0; i < keys.size(); i++)
    {
      Integer count = (Integer)combined.matchesCount.get(keys.get(i));
      combined.matchesCount.put(keys.get(i), new Integer((count == null ? 0 : count.intValue()) +
          ((Integer)otherCount.get(keys.get(i))).intValue()));
    }
    return combined;
  }

  /**
   * The term statistics keep no suggestions to finalise.
   */
  @Override
  protected void finaliseCombine_Suggestions()
  {
  }

  @Override
  public String analysisToString()
  {
    String tmpStr = "TEXT ANALYSIS FOR: " + name + "\n\n";
    // The counts become Float only because reOrder compares Float values.
    HashMap counts = new HashMap();
    ArrayList keys = new ArrayList(matchesCount.keySet());
    for (int i = 0; i < keys.size(); i++)
      counts.put(keys.get(i), new Float(((Integer)matchesCount.get(keys.get(i))).floatValue()));
    ArrayList reorders = reOrder(counts);
    for (int i = 0; i < reorders.size(); i++)
      tmpStr += "Matches for '" + reorders.get(i) + "' : " + matchesCount.get(reorders.get(i)) + "\n";
    return tmpStr;
  }

  @Override
  public AnalysisModel cloneNoAnalysis()
  {
    // The clone has the same type and parent, with the base fields copied by cloneBaseModel; its
    // matchesCount starts empty.
    InformationRetrievalModel clone = new InformationRetrievalModel(analysisType, parent);
    cloneBaseModel(clone);
    return clone;
  }

  /**
   * The keys ordered by their Float values, highest first (equal values by key).
   *
   * @param values Keys=String, Values=Float
   * @return the ordered keys
   */
  public static ArrayList reOrder(HashMap values)
  {
    // Sorting first makes keys of equal value come out alphabetically, because only a strictly
    // greater value replaces the current best. For example, {b=2, a=2, c=5} gives c, a, b. Every
    // value must be a non-null Float.
    ArrayList keys = new ArrayList(values.keySet());
    Collections.sort(keys);
    ArrayList ordered = new ArrayList();
    while (!keys.isEmpty())
    {
      int best = 0;
      for (int i = 1; i < keys.size(); i++)
        if (((Float)values.get(keys.get(i))).floatValue() > ((Float)values.get(keys.get(best))).floatValue())
          best = i;
      ordered.add(keys.remove(best));
    }
    return ordered;
  }
}
