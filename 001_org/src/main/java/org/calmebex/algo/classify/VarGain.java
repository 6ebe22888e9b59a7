package org.calmebex.algo.classify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;

/**
 * Scores how evenly variable names recur across the tables of a dataset. Counts are rebuilt on
 * every evaluate call.
 */
public class VarGain extends Function  {

    private double mean;
    private double variance;
    private double cohesion;
    private HashMap<String, Double> varCount;  // The count of each variable.

    public VarGain(String thisValueType) throws Exception {
        super(thisValueType);
        initialise();
    }

    protected void initialise() {
        mean = 0;
        variance = 0;
        cohesion = 0;
        varCount = new HashMap<String, Double>();
    }

    public ReplySet evaluate(MetricDataset dataset) throws Exception {
        varCount = new HashMap<String, Double>();
        // Map the new list of values with the existing mapping. If there is no mapping just create it.
        // Let X(i) be the i'th variable out of a total |V| from the set V.
        // nX(i) be the number of tuples with X(i) such that X(i) != 0.
        // dX(i) be the deviation from the mean number of X(i).
        // Then the variable cohesion is VC(X(i)) = (1 - (dX(i)/mean)).(nX(i)/lambda), where lambda is the number of tuples
        // in the entire collection.
        // mean = \sum_i^{ |V| } (nX(i)) / |V|
        // dX(i) = Abs(mean - nX(i))
        // mean/lambda is to provide a distribution control if there are skewed variables.
        // Map the dataset.
        while (dataset.hasNextValue()) {
            Object nextTable = dataset.getNextValue();
            List<String> allKeys = new ArrayList<String>(varCount.keySet());
            // Each table must yield an ArrayList of names. A name repeated within one table is
            // counted each time.
            ArrayList<String> varList = (ArrayList<String>) innerObject(nextTable);
            for (int i = 0; i < varList.size(); i++) {
                String nextKey = varList.get(i);
                boolean found = false;
                for (int j = 0; ((found == false) && (j < allKeys.size())); j++) {
                    String nextKey2 = allKeys.get(j);
                    // Matching uses mathCompare "EQ", and a hit is counted under the first-seen
                    // spelling.
                    if (mathCompare.mathCompare(valueType, nextKey, nextKey2, "EQ")) {
                        double localCount = varCount.get(nextKey2).doubleValue() + 1;
                        varCount.put(nextKey2, new Double(localCount));
                        found = true;
                    }
                }
                if (found == false) {
                    varCount.put(nextKey, new Double(1));
                    allKeys.add(nextKey);
                }
            }
        }
        // Calculate the measure.
        mean = 0;
        variance = 0;
        cohesion = 0;
        double localCount = 0;
        List<String> allKeys = new ArrayList<String>(varCount.keySet());
        if (!allKeys.isEmpty()) {
            for (int i = 0; i < allKeys.size(); i++) {
                String nextKey = allKeys.get(i);
                localCount += varCount.get(nextKey).doubleValue();
            }
            mean = localCount/(double) allKeys.size();
            for (int i = 0; i < allKeys.size(); i++) {
                String nextKey = allKeys.get(i);
                double nextCount = varCount.get(nextKey).doubleValue();
                // This sums absolute deviations, giving a mean absolute deviation rather than a
                // squared variance. For example, counts 3 and 1 give mean 2 and deviation 1.
                variance += Math.abs(mean - nextCount);
            }
            // A dataset size of zero gives an infinite or NaN cohesion rather than an exception.
            double globalCount = dataset.getDatasetSize();
            localCount = mean;
            variance = variance / (double) allKeys.size();
            localCount /= globalCount;
            // From here the variance field holds 1 - deviation/mean. With dataset size 4, the
            // example above gives 0.5 * (2/4) = 0.25 cohesion.
            variance = 1 - (variance/mean);
            cohesion = variance * localCount;
        }
        // An empty dataset returns 0.
        return new ReplySet(new Double(cohesion));
    }

    /**
     * Uses the counts from the last evaluate call. Counts are truncated to int before comparing,
     * and the order of names follows the HashMap.
     */
    public ArrayList<String> varsWithCount(int freq) {
        ArrayList<String> withCount = new ArrayList<String>();
        List<String> allKeys = new ArrayList<String>(varCount.keySet());
        for (int i = 0; i < allKeys.size(); i++) {
            String nextKey = allKeys.get(i);
            int nextCount = varCount.get(nextKey).intValue();
            if (nextCount == freq) {
                withCount.add(nextKey);
            }
        }
        return withCount;
    }

    public double getMean() {
        return mean;
    }

    public double getVariance() {
        return variance;
    }

    public double getCohesion() {
        return cohesion;
    }

}
