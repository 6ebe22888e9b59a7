/*
 * Scores the similarity of two strings, or of two lists of values, with the Jaro-Winkler measure.
 * Each path first sets the match window mRange. getMatch then records the matched items of both
 * sides in instance fields, getMissMatch compares those records to count transpositions, and
 * getCommonPrefix adds the Winkler prefix bonus. Because the window and the records live in
 * fields, getMatch must run before getMissMatch, and calls on one instance must not interleave.
 */
package org.calmebex.functs.similar;

import java.util.ArrayList;

import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.util.AiTypeConst;
import org.belnotor.exception.WriteMessageException;

/**
 * This is an algorithm for comparing the similarity of two strings.
*/

public class JaroWinkler 
  extends FunctionMetric
{
	/**
	 * theMatchA holds the first string's matched characters in that string's order, and theMatchB
	 * holds the second string's matched characters in its own order.
	 */
	private String         theMatchA     = "";
	private String         theMatchB     = "";
	/**
	 * These hold the same match records for the list path, as list entries.
	 */
	private ArrayList      vecMatchA     = new ArrayList();
	private ArrayList      vecMatchB     = new ArrayList();
	/**
	 * An item at index i may match an item of the other side at most mRange positions away. The
	 * window is half the longer length minus one, for example 2 for length 6.
	 */
	private int            mRange        = -1;
	
	public JaroWinkler()
      throws Exception
	{
	}
	
	public JaroWinkler(String thisValueType)
      throws Exception
	{
		super(thisValueType);
	}
	
	protected void initialise()
	  throws Exception
	{
	}
	
    public ReplySet evaluate(Object dataset)
	  throws Exception
	{
		if (dataset != null) {
			if (dataset instanceof String[]) {
				// Only the first two array elements are compared; any further elements are
				// ignored.
				String compOne = ((String[])dataset)[0];
				String compTwo = ((String[])dataset)[1];
				return new ReplySet(new Double(evaluate(compOne,compTwo)));
			} else if (dataset instanceof MetricCompare) {		
		      return evaluate(((MetricCompare)dataset).getDataset1(),
				  ((MetricCompare)dataset).getDataset2());
			} else {
		      throw new WriteMessageException(
			      "JaroWinkler.evaluate: data object not recognised.");
			}
		} else {
		  throw new WriteMessageException(
		    "JaroWinkler.evaluate: parameters incorrect.");
		}
	}
	
	public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2)
	  throws Exception
	{
		// The value -1 means the score is not computed yet. Any pair that is not two single STRING
		// values falls through to the list computation below; the string overload never returns
		// -1.
		double  result = -1;
		checkValueType(ds1);
		if ((ds1.isSingleValue())&&(ds2.isSingleValue())&&
			(ds1.getValueType().equalsIgnoreCase(AiTypeConst.STRING))&&
			(ds2.getValueType().equalsIgnoreCase(AiTypeConst.STRING))) {
			Object val1 = innerObject(ds1.getFirstValue());
			Object val2 = innerObject(ds2.getFirstValue());
			// Both values are trimmed first, so leading or trailing spaces do not change the
			// score.
			result = evaluate( ((String)val1).trim(),((String)val2).trim());
		}
        if (result == -1) { 
    	  ArrayList<MetricValue> dataList1  = ds1.getData();
    	  ArrayList<MetricValue> dataList2  = ds2.getData();
          mRange = (Math.max(dataList1.size(), dataList2.size())/2)-1;
          int m  = getMatch(dataList1,dataList2);
          double t  = 0;
          if (getMissMatch(dataList1,dataList2) > 0) {
            t = getMissMatch(dataList1,dataList2)/2.0;
          }
          int l1 = dataList1.size();
          int l2 = dataList2.size();
          double f = 0.3333;
          // Jaro is one third of (m/l1 + m/l2 + (m-t)/m), with 0.3333 as one third. When m is 0
          // the division gives NaN, but the ternary below returns 0 instead.
          double mt = (m - t)/(double)m; 
          double jw = f * (((double)m/(double)l1)+((double)m/(double)l2)+
    	      mt);
          // For the Winkler step, each equal leading entry (up to four) adds a tenth of the
          // distance left between jw and 1.
          result = (m == 0) ? 0 : jw + getCommonPrefix(dataList1,dataList2)*(0.1*(1 - jw));
        }		
        return new ReplySet(new Double(result));
	}
	
    private int getMatch(ArrayList ds1, ArrayList ds2)
      throws Exception
	{
      vecMatchA = new ArrayList();
      vecMatchB = new ArrayList();
	  int matches = 0;
	  boolean[] matchedTwo = new boolean[ds2.size()];
	  for (int i = 0;i < ds1.size();i++) {
        int counter = 0;
        boolean found = false;
        // The backward pass tries i, i-1, ... down to i-mRange, never below index 0. The nearest
        // unmatched equal item wins.
        while ((!found)&&(counter <= mRange)&&(i >= 0)&&(counter <= i)) {  
		  Object val1 = innerObject(ds1.get(i));
          Object val2 = (i - counter < ds2.size()) ? innerObject(ds2.get(i - counter)) : null;
          if ((i - counter < ds2.size())&&(!matchedTwo[i - counter])&&(mathCompare.mathCompare(valueType,val1,val2,"EQ"))) {
            matches++;
            matchedTwo[i - counter] = true;
            found = true;
            vecMatchA.add(ds1.get(i));
          }
          counter++;
        }
        counter = 1;
        // The forward pass runs only if the backward pass found nothing. It tries i+1 up to
        // i+mRange, staying inside the second list.
        while ((!found)&&(counter <= mRange)&&(i<ds1.size())&&
    		   (counter+i<ds2.size())) {
		  Object val1 = innerObject(ds1.get(i));
          Object val2 = innerObject(ds2.get(i + counter));
          if ((!matchedTwo[i + counter])&&(mathCompare.mathCompare(valueType,val1,val2,"EQ"))) {
            matches++;
            matchedTwo[i + counter] = true;
            found = true;
            vecMatchA.add(ds1.get(i));
          }
          counter++;
        }
      }
      // The second list's matches, in its own order.
      for (int j = 0;j < ds2.size();j++) {
        if (matchedTwo[j]) {
          vecMatchB.add(ds2.get(j));
        }
      }
      return matches;
    }
	
	private int getMissMatch(ArrayList ds1, ArrayList ds2)
	  throws Exception
	{
      int transPositions=0;
      for (int i = 0;i<vecMatchA.size();i++){
        Object val1 = innerObject(vecMatchA.get(i));
        // vecMatchB has the same length as vecMatchA, because each match adds one entry to each,
        // so index i stays in range.
        Object val2 = innerObject(vecMatchB.get(i));
        if (!mathCompare.mathCompare(valueType,val1,val2,"EQ")) {
          transPositions++;
        }
      }
      return transPositions;
    }
	
    private int getCommonPrefix(ArrayList ds1, ArrayList ds2)
	  throws Exception
	{
      int cp = 0;
      // Prefix is at most four entries, limited by the shorter list.
      int prefixLength = Math.min(4, Math.min(ds1.size(), ds2.size()));
      for(int i = 0;i<prefixLength;i++){
        Object val1 = innerObject(ds1.get(i));
        Object val2 = innerObject(ds2.get(i));
        if (mathCompare.mathCompare(valueType,val1,val2,"EQ")) {
          cp++;
        } else {
          break;
        }
      }
      return cp;
    }
	
	/**
	 * Worked example, "MARTHA" against "MARHTA": mRange is 2 and all 6 characters match. The
	 * records "MARTHA" and "MARHTA" differ at 2 positions, so t=1. Jaro is 0.3333*(1+1+5/6) ≈
	 * 0.944. The prefix "MAR" gives 3, so the result is 0.944 + 3*0.1*0.056 ≈ 0.961.
	 */
	public double evaluate(String compOne, String compTwo) 
	  throws Exception
	{
		mRange = (Math.max(compOne.length(), compTwo.length())/2)-1;
        double res = -1;
        int m  = getMatch(compOne,compTwo);
        double t  = 0;
        if (getMissMatch(compTwo,compOne) > 0) {
          t = getMissMatch(compOne,compTwo)/2.0;
        }
        int l1 = compOne.length();
        int l2 = compTwo.length();
        double f = 0.3333;
        double mt = (m - t)/(double)m; 
        double jw = f * (((double)m/(double)l1)+((double)m/(double)l2)+
    	  mt);
        res = (m == 0) ? 0 : jw + getCommonPrefix(compOne,compTwo)*(0.1*(1 - jw));
        return res;
	}
	
    private int getMatch(String compOne, String compTwo)
	{
      theMatchA = "";
      theMatchB = "";
	  int matches = 0;
	  boolean[] matchedTwo = new boolean[compTwo.length()];
	  for (int i = 0;i < compOne.length();i++) {
        int counter = 0;
        boolean found = false;
        while ((!found)&&(counter <= mRange)&&(i >= 0)&&(counter <= i)) {
          // Characters are compared with ==, so matching is case-sensitive.
          if ((i-counter<compTwo.length())&&(!matchedTwo[i-counter])&&(compOne.charAt(i)==compTwo.charAt(i-counter))) {
            matches++;
            matchedTwo[i-counter] = true;
            found = true;
            theMatchA+=compOne.charAt(i);
          }
          counter++;
        }
        counter = 1;
        while ((!found)&&(counter <= mRange)&&(i<compTwo.length())&&
    		   (counter+i<compTwo.length())) {
          if ((!matchedTwo[i+counter])&&(compOne.charAt(i)==compTwo.charAt(i+counter))) {
            matches++;
            matchedTwo[i+counter] = true;
            found = true;
            theMatchA+=compOne.charAt(i);
          }
          counter++;
        }
      }
      // The second string's matches, in its own order.
      for (int j = 0;j < compTwo.length();j++) {
        if (matchedTwo[j]) {
          theMatchB+=compTwo.charAt(j);
        }
      }
      return matches;
    }
	
	private int getMissMatch(String compOne, String compTwo)
	{
      int transPositions=0;
      for (int i = 0;i<theMatchA.length();i++){
        // Both records have the same length, since each match appends one character to each.
        if (theMatchA.charAt(i)!=theMatchB.charAt(i)) {
          transPositions++;
        }
      }
      return transPositions;
    }
	
    private int getCommonPrefix(String compOne, String compTwo)
	{
      int cp = 0;
      // Prefix is at most four characters, limited by the shorter string.
      int prefixLength = Math.min(4, Math.min(compOne.length(), compTwo.length()));
      for(int i = 0;i<prefixLength;i++){
        if (compOne.charAt(i)==compTwo.charAt(i)) {
          cp++;
        } else {
          break;
        }
      }
      return cp;
    }
	
	public boolean isBetter(String valueType, Object value1, Object value2)
	  throws Exception
	{
		// Higher value is better for this metric.
		return mathCompare.mathCompare(valueType,value2,value1,"GT");
	}
	
	public boolean sib()
	{
		return false;
	}
	
	public FunctionMetric newInstance()
	  throws Exception
	{
		// The new object gets its own match fields and window, but shares this instance's value
		// type and evaluator.
		Function newInstance = new JaroWinkler(valueType);
		newInstance.setEvaluator(mathCompare);
		return (FunctionMetric)newInstance;
	}
}
