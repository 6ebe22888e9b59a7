package org.calmebex.functs.similar;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.BagOfWords;

/**
 * Evaluates the Index Similarity of a pair of datasets.
 */
public class IndexSimilarity extends FunctionMetric {

    public IndexSimilarity() throws Exception {

    }

    public IndexSimilarity(String thisValueType) throws Exception {

        super(thisValueType);
    }

    protected void initialise() throws Exception {
         // nothing to do for this algorithm
    }
  
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        // Index Similarity counts the values of ds1 that also occur in ds2. The measure is
        // a count integer which is equal to or higher than zero.

        checkValueType(ds1);
        int count = 0;
        Object val1;
        Object val2;

        if(ds1.isSingleValue() && ds2.isSingleValue()) {
            val1 = innerObject(ds1.getFirstValue());
            val2 = innerObject(ds2.getFirstValue());

            // This branch returns a Double, the others an Integer.
            if((val1 instanceof String[]) && (val2 instanceof String[]))
                return new ReplySet(Double.valueOf(evaluate((String[])val1, (String[])val2)));
            else {
                Object intersection = mathCompare.mathOperation(valueType, val1, val2, "intersection");
                if(intersection != null) {
                    // A null intersection leaves the count at zero; a BagOfWords counts every word
                    // occurrence, anything else must be a List.
                    if(intersection instanceof BagOfWords) count = ((BagOfWords)intersection).getTotalWordCount();
                    else count = ((List) intersection).size();
                }
            }
        }
        else {
            // Multi-value datasets are compared by their keys only; the values are not looked at.
            List<String> keyList1 = new ArrayList<String>(ds1.getData().keySet());
            List<String> keyList2 = new ArrayList<String>(ds2.getData().keySet());

            for(int i = 0; i < keyList1.size(); i++) {
                if(keyList2.contains(keyList1.get(i))) count++;
            }
        }

        return new ReplySet(new Integer(count));
    }

    
    /**
     * Each element of ds1 is counted at most once however often it occurs in ds2, but duplicates
     * in ds1 each count: {"a","a","b"} against {"a"} gives 2. The result is not symmetrical.
     */
    public double evaluate(String[] ds1, String[] ds2) throws Exception {
        // Index Similarity counts the values of ds1 that also occur in ds2. The measure is
        // a count integer which is equal to or higher than zero.

        int count = 0;

        for(int i = 0; i < ds1.length; i++) {
            for(int j = 0; j < ds2.length; j++) {
                if(ds1[i].equals(ds2[j])) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    
    /**
     * A higher count is better.
     */
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        return mathCompare.mathCompare(valueType, value2, value1, "GT");
    }

    
    public boolean sib() {
        return false;
    }

    public FunctionMetric newInstance() throws Exception {

        Function newInstance = new IndexSimilarity(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
    }
}
