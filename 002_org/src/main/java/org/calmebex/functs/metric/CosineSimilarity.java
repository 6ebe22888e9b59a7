/*
 * Computes the cosine similarity between a response dataset and an expected dataset as a pluggable
 * metric. Single values that are double arrays go to the primitive overload, while other single
 * values hand the dot product and magnitude to the shared math evaluator by operation name. Keyed
 * datasets are treated as sparse vectors whose entries are named by key. In every path the dot
 * product is divided by the magnitude, and a missing dot product yields 0.
 */
package org.calmebex.functs.metric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.MathStat;

/**
 * Simple Cosine similarity function Metric
 *
 *
 */
public class CosineSimilarity extends FunctionMetric {

    /**
     * Default Constructor for CosineSimilarity Object
     *
     * @throws Exception
     */
    public CosineSimilarity() throws Exception {
        super();
    }

    /**
     * Constructor for CosineSimilarity Object
     *
     * @param thisValueType The Data type of metric inputs
     * @throws Exception
     */
    public CosineSimilarity(String thisValueType) throws Exception {
        super(thisValueType, null);
    }

    @Override
    protected void initialise() throws Exception {

    }

    /**
     * Find the relationship metric of the two provided datasets.
     *
     * @param ds1 Data set inc response for evaluation
     * @param ds2 Data set inc expected response for evaluation
     * @return a ReplySet holding the metric as determined by metric's
     * function
     * @throws Exception
     */
    @Override
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        Object dotproduct = null;
        Object magnitude = null;

        checkValueType(ds1); //Obtain the datatype
        if (ds1.isSingleValue() && ds2.isSingleValue()) { //If we have single values
            Object val1 = innerObject(ds1.getFirstValue()); // Then  obtain those values
            Object val2 = innerObject(ds2.getFirstValue());
            if (val1 instanceof double[] && val2 instanceof double[]) {
                // Plain double arrays skip the generic evaluator and use the primitive loop below.
                return new ReplySet(evaluate((double[]) val1, (double[]) val2));
            }
            dotproduct = this.mathCompare.mathOperation(valueType, val1, val2, "dotproduct");
            magnitude = this.mathCompare.mathOperation(valueType, val1, val2, "magnitude");
        } else { //If instead the datasets hold multiple keyed values
            Object result = null;
            List<String> keyList1 = ds1.getDataKeys();
            List<String> keyList2 = ds2.getDataKeys();
            ArrayList<String> dotproductList = new ArrayList();

            // Sums the squares of every ds1 value; the first square seeds the running total, so no
            // typed zero is needed, and an empty key list leaves magnitude1 null.
            for (int i = 0; i < keyList1.size(); i++) {

                String nextKey = keyList1.get(i);
                Object val1 = MathStat.sqr(valueType, this.mathCompare, innerObject(ds1.getValue(nextKey)));
                if (result == null) {
                    result = val1;
                } else {
                    result = this.mathCompare.mathOperation(val1.getClass().getName(), result, val1, "add");
                }
            }
            Object magnitude1 = result;
            result = null;
            //----------------------------------
            for (int i = 0; i < keyList2.size(); i++) {

                String nextKey = keyList2.get(i);
                Object val2 = MathStat.sqr(valueType, this.mathCompare, innerObject(ds2.getValue(nextKey)));
                if (result == null) {
                    result = val2;
                } else {
                    result = this.mathCompare.mathOperation(val2.getClass().getName(), result, val2, "add");
                }
            }
            Object magnitude2 = result;
            // Multiplying the two sums of squares and taking one square root gives the product of
            // the vector lengths. For ds1 {a:3, b:4} and ds2 {a:1}, the sums are 25 and 1, so the
            // magnitude is 5.
            magnitude = MathStat.sqrt(valueType, this.mathCompare, this.mathCompare.mathOperation(magnitude2.getClass().getName(), magnitude1, magnitude2, "multiply"));

            // Builds the union of keys: ds1's keys in their order, then any ds2 keys not already
            // present, each key once.
            dotproductList.addAll((Collection<String>) ((ArrayList<String>) keyList1).clone());
            for (int i = 0; i < keyList2.size(); i++) {
                String nextKey = keyList2.get(i);
                if (!dotproductList.contains(nextKey)) {
                    dotproductList.add(nextKey);
                }
            }

            //----------------------------------
            for (int i = 0; i < dotproductList.size(); i++) {

                String nextKey = dotproductList.get(i);
                Object val1 = innerObject(ds1.getValue(nextKey));
                Object val2 = innerObject(ds2.getValue(nextKey));

                // A key missing from either dataset is skipped, acting as a zero entry. Continuing
                // the example, only a contributes: 3 × 1 = 3, and 3 / 5 gives 0.6.
                if (val1 != null && val2 != null) {
                    result = this.mathCompare.mathOperation(val2.getClass().getName(), val1, val2, "multiply");
                } else if (val1 != null) {
                    continue;
                } else {
                    continue;
                }

                if (dotproduct == null) {
                    dotproduct = result;
                } else {
                    dotproduct = this.mathCompare.mathOperation(result.getClass().getName(), dotproduct, result, "add");
                }
            }
        }

        // With no shared keys the dot product stays null and the score is 0d. A null magnitude
        // leaves the dot product undivided.
        Object totalResult = dotproduct;
        if (totalResult != null) {
            if (magnitude != null) {
                totalResult = this.mathCompare.mathOperation(magnitude.getClass().getName(), dotproduct, magnitude, "divide");
            }

        } else {
            totalResult = 0d;
        }

        return new ReplySet(totalResult);
    }

    /**
     * Loops over ds1.length, so ds2 must be at least as long, and any extra ds2 entries are
     * ignored. For [1,0] and [1,1], the dot product is 1 and the magnitude is 1 × √2, giving about
     * 0.707.
     */
    public double evaluate(double[] ds1, double[] ds2) throws Exception {
        double magnitude1 = 0;
        double magnitude2 = 0;
        double dotproduct = 0;
        double result;
        //----------------------------------
        for (int i = 0; i < ds1.length; i++) {
            magnitude1 += ds1[i] * ds1[i];
            magnitude2 += ds2[i] * ds2[i];
            dotproduct += ds1[i] * ds2[i];
        }

        double magnitude = Math.sqrt(magnitude1) * Math.sqrt(magnitude2);
        // A zero dot product scores 0 even when the magnitude is also zero. A zero magnitude with
        // a nonzero dot product returns the dot product itself instead of dividing by zero.
        if (dotproduct == 0) {
            result = 0;
        } else if (magnitude == 0) {
            result = dotproduct;
        } else {
            result = dotproduct / magnitude;
        }

        return result;
    }

    @Override
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // Passes value2 first and value1 second to the evaluator's "GT" comparison.
        return mathCompare.mathCompare(valueType, value2, value1, "GT");
    }

    @Override
    public boolean sib() {
        return false;
    }

    @Override
    public FunctionMetric newInstance() throws Exception {
        // The copy keeps this metric's value type and shares the same evaluator object.
        Function newInstance = new CosineSimilarity(valueType);
        newInstance.setEvaluator(this.mathCompare);

        return (FunctionMetric) newInstance;
    }

}
