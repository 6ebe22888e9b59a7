package org.drarevo.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * Provide an Information Retrieval Analysis
 * Comparison value to the best match of the
 * AI algorithm.
 */
public class InformationRetrievalComparisonModel extends AnalysisComparisonModel
{
  // Logger reference.
  private static Logger logger = LoggerHandler.getLogger(InformationRetrievalComparisonModel.class.getName());

  // The stats for the Recall: total number of vs the number that are relevant
  protected HashMap precision;  // precision = Keys=Name, Values=Float Precision value of each search key.
  protected float recall;       // recall = percentage of documents that are relevant.
  protected float fallout;      // fallout = the reverse of recall, ie the opposite to recall.

  // Size of the arrayLists and counts for finding the recall
  protected int docsCount;         // Count of the number of documents
  protected int relevantCount;     // Count of the number of relevant documents
  protected HashMap relevantDocs;  // The relevant documents for each of the search keys.

  static { logger.setDebug(false); }
  
  /**
   * Initialise the item count and document arrays etc
   */
  public InformationRetrievalComparisonModel()
  {
    initialiseValues();
  }

  /**
   * Initialise all the Hashmaps and counts.
   */
  private void initialiseValues()
  {
    precision = new HashMap();
    recall = 0f;
    fallout = 0f;

    // Set the counts to determine the recall's
    docsCount  = 0;         // the number of documents all together in the comparison analysis
    relevantCount = 0;      // the total number of relevant documents for all the search terms
    relevantDocs = new HashMap();   // each term's documents that are relevant
  }

  /**
   * Generate the factors needed for the Information Retrieval performance analysis.
   *
   * @param infoRetrievalVector - a vector containing
   *        InformationRetrievalModel models.
   * @throws Exception - error if occurred.
   */
  public void createFactors(ArrayList infoRetrievalVector)
                                  throws Exception
  {
    InformationRetrievalModel irModel;
    ArrayList documents;
    ArrayList searchKeys;
    HashMap countValues;
    String searchKey;

    try
    {
      // Each model in the list is one document, so the document count is the list size.
      docsCount = infoRetrievalVector.size();

      // Get the default statistics for precision and recall
      relevantCount = 0;
      relevantDocs = new HashMap();
      
      // For each document in the list, work out the relevants
      for(int i=0; i < infoRetrievalVector.size(); i++)
      {
        // Get the indexed document and its matches count
        irModel = (InformationRetrievalModel)infoRetrievalVector.get(i);
        // Count values must be Integer objects, or the cast below throws ClassCastException.
        countValues = irModel.matchesCount;

        // Checks that all the search keys are in the map, create arrayLists for each of the keys
        searchKeys  = new ArrayList(countValues.keySet());
        for(int m=0; m<searchKeys.size(); m++)
        {
          searchKey = (String)searchKeys.get(m);

          // Keys are registered even when their count is 0, so a key matched by no document still
          // gets a precision of 0.
          if(!relevantDocs.containsKey(searchKey))
          {
            relevantDocs.put(searchKey, new ArrayList());
          }
        }

        // Add the doc the countValues arrayLists if more than 0
        for(int j=0; j<searchKeys.size(); j++)
        {
          searchKey = (String)searchKeys.get(j);

          if( ((Integer)countValues.get(searchKey)).intValue() > 0 )
          {
            documents = (ArrayList)relevantDocs.get(searchKey);
            // Documents are identified by name, so two models with the same name count once per
            // key.
            if(!documents.contains(irModel.getName()))
            {
              documents.add(irModel.getName());
            }
          }
        }
      }

      // Count the relevant docs that are used
      ArrayList addedDocs = new ArrayList();
      searchKeys = new ArrayList(relevantDocs.keySet());
      for(int n=0; n < searchKeys.size(); n++)
      {
        searchKey = (String)searchKeys.get(n);

        // Get the arrayLists, counting and adding the docs
        documents = (ArrayList)relevantDocs.get(searchKey);
        // relevantCount ends as the number of distinct documents relevant to at least one key.
        for(int p=0; p<documents.size(); p++)
        {
          String doc = (String)documents.get(p);
          if(!addedDocs.contains(doc))
          {
            relevantCount++;
            addedDocs.add(doc);
          }
        }
      }

      // Generate all the precision stats
      generateStats();

    }
    catch(Exception e)
    {
      LoggerHandler.logMessage(logger, "Error", "createFactors", e.getMessage());
      throw e;
    }
  }

  /**
   * Generate the precision stats.
   *
   * precision = Keys=Name, Values=Float Precision value of each search key.
   *
   * @throws Exception - error if occurred.
   */
  public void generateStats() throws Exception
  {
    String searchKey;
    ArrayList documents;
    float value;

    try
    {
      // Work out the precision values of each search key
      ArrayList searchKeys = new ArrayList(relevantDocs.keySet());
      for(int i=0; i<searchKeys.size(); i++)
      {
        searchKey = (String)searchKeys.get(i);
        documents = (ArrayList)relevantDocs.get(searchKey);
        // The share of all documents that matched the key, e.g. 3 of 4 documents gives 0.75. After
        // createFactors on an empty list relevantDocs is empty, so this never divides by a zero
        // docsCount. precision is not cleared, so keys from an earlier call keep their old values.
        value = (float)documents.size() / (float)docsCount;
        precision.put(searchKey, new Float(value));
      }
    }
    catch(Exception e)
    {
      LoggerHandler.logMessage(logger, "Error", "generateStats", e.getMessage());
      throw e;
    }
  }

  /**
   * Create the suggestions.
   */
  @Override
  public void finaliseSuggestions()
  {
    String key;
    // Starting at -1 lets the first key win, since precision values are never negative.
    float value = -1;
    float tmpVal;
    ArrayList list = new ArrayList();;

    ArrayList keys = new ArrayList(precision.keySet());
    for(int i=0; i < keys.size(); i++)
    {
      key = (String)keys.get(i);
      tmpVal = ((Float)precision.get(key)).floatValue();
      // Keys tied at the highest precision are all kept, in the map's key order.
      if(tmpVal > value)
      {
        list = new ArrayList();
        list.add(key);
        value = tmpVal;
      }
      else if(tmpVal == value)
      {
        list.add(key);
      }
    }

    // Create the suggestions from the values in the list
    if(!list.isEmpty())
    {
      // With no precision values no Suggestions entry is written, and any earlier one remains.
      String suggestion = "";
      for(int j=0; j<list.size(); j++)
      {
        suggestion += (String)list.get(j);
        if(j < list.size()-1)
        {
          suggestion += ", ";
        }
      }
      comparisons.put("Suggestions", suggestion);
    }
  }

  /**
   * To string method for the information retrieval comparison model.
   */
  @Override
  public String analysisToString() throws Exception
  {
    float value;
    String tmpStr = "COMPARISON ANALYSIS FOR: "+name+"\n";
    tmpStr += "\n";

    // Add the suggestions first
    if(comparisons.size() > 0)
    {
      // The label appears whenever comparisons holds anything, even without a Suggestions entry.
      tmpStr += "\nSuggestions: ";
      if(comparisons.containsKey("Suggestions"))
      {
        tmpStr += (String)comparisons.get("Suggestions");
      }
    }
    tmpStr += "\n\n";

    // Add the reordered precision values
    ArrayList reorders = InformationRetrievalModel.reOrder(precision);
    String reorder;

    for(int j=0; j<reorders.size(); j++)
    {
      reorder = (String)reorders.get(j);
      value = ((Float)precision.get(reorder)).floatValue();
      tmpStr += "Precision for '"+reorder+"' : ";
      tmpStr += value+"\n";
    }

    return tmpStr;
  }
}
