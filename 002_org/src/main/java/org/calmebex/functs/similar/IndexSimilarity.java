/*
 * Counts how many values two metric datasets share and returns that count as the metric result.
 * Single values that are both string arrays use the array overload. Other single values use the
 * evaluator's intersection operation. Multi-value datasets compare their data keys.
 */
package org.calmebex.functs.similar;

import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.BagOfWords;

public class IndexSimilarity 
  extends FunctionMetric
{
	public IndexSimilarity()
	  throws Exception
	{
	}
	
	public IndexSimilarity(String thisValueType)
	  throws Exception
	{
		super(thisValueType);
	}
	
	protected void initialise()
	  throws Exception
	{
	}
	
	public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2)
	  throws Exception
	{
		int count = 0;
		checkValueType(ds1);
		if ((ds1.isSingleValue())&&(ds2.isSingleValue())) {
			Object val1 = innerObject(ds1.getFirstValue());
			Object val2 = innerObject(ds2.getFirstValue());
			if ((val1 instanceof String[])&&(val2 instanceof String[])) {
				// Only this string-array path returns a Double; every other path returns an
				// Integer count.
				return new ReplySet(Double.valueOf(evaluate((String[])val1,(String[])val2)));
			} else {
			  Object intersection = mathCompare.mathOperation(valueType,
                  val1,val2,"intersection");
              // A null intersection leaves the count at 0. A BagOfWords result counts its total
              // words, and any other result is cast to a List and its size is used.
              if (intersection != null) {
			      if (intersection instanceof BagOfWords) {
			  	    count = ((BagOfWords)intersection).getTotalWordCount();				
			      } else {
				    count = ((List)intersection).size();				
			      }
			  }
			}
		} else {
		  List<String>  keyList1 = ds1.getDataKeys();
		  List<String>  keyList2 = ds2.getDataKeys();
		  // Each occurrence of a first-list key that is present in the second list adds one, so a
		  // key repeated in the first list is counted again.
		  for (int i = 0; i < keyList1.size(); i++) {
		  	if (keyList2.contains(keyList1.get(i))) {
		  		count++;
		  	}
		  }
		}
		return new ReplySet(new Integer(count));
	}
	
	public double evaluate(String[] ds1, String[] ds2)
	  throws Exception
	{
	  int count = 0;	
	  for (int i = 0; i < ds1.length; i++) {
		for (int j = 0; j < ds2.length; j++) {
		  if (ds1[i].equals(ds2[j])) {
			count++;
			// The break limits each first-array entry to one count, but repeated entries still
			// count separately: {"a","a","b"} against {"a"} gives 2.
			break;
		  }
		}
      }
      return count;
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
		Function newInstance = new IndexSimilarity(valueType);
		newInstance.setEvaluator(mathCompare);
		return (FunctionMetric)newInstance;
	}
}
