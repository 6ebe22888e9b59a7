/*
 * Computes a Jaccard-style ratio of intersection size to union size between a response dataset and
 * an expected dataset. Paired String[] values are counted as item lists in a primitive overload.
 * Other single values are intersected and united by the shared mathCompare evaluator, then
 * measured as BagOfWords word counts or List sizes. Keyed datasets are split into shared and
 * unshared keys. Each shared key adds the mean of its two values to the intersection, and each
 * unshared key adds its own value to the union on top of the intersection. A null intersection
 * yields 0d.
 */
package org.calmebex.functs.metric;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.BagOfWords;

/**
 * Simple Jaccard Coefficient function Metric
 *
 *
 */
public class JaccardCoefficient extends FunctionMetric {

    /**
     * Default Constructor for JaccardCoefficient Object
     *
     * @throws Exception
     */
    public JaccardCoefficient() throws Exception {
        super();
    }

    /**
     * Constructor for JaccardCoefficient Object
     *
     * @param thisValueType The Data type of metric inputs
     * @throws Exception
     */
    public JaccardCoefficient(String thisValueType) throws Exception {
        // Passes a null configuration, and no method here reads any setting from config.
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
        Object union = null;
        Object intersection = null;

        checkValueType(ds1);

        if (ds1.isSingleValue() && ds2.isSingleValue()) {
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());
            if (val1 instanceof String[] && val2 instanceof String[]) {

                return new ReplySet(evaluate((String[]) val1, (String[]) val2));

            }
            intersection = this.mathCompare.mathOperation(valueType, val1, val2, "intersection");
            if (intersection != null) {
                // Operation results are reduced to counts: a BagOfWords by its total word count,
                // and anything else by casting it to List and taking its size, so any other result
                // type throws ClassCastException.
                if (intersection instanceof BagOfWords) {
                    intersection = Double.valueOf(((BagOfWords) intersection).getTotalWordCount());
                } else {
                    intersection = Double.valueOf(((List) intersection).size());
                }
            }
            union = this.mathCompare.mathOperation(valueType, val1, val2, "union");
            if (union != null) {
                if (union instanceof BagOfWords) {
                    union = Double.valueOf(((BagOfWords) union).getTotalWordCount());
                } else {
                    union = Double.valueOf(((List) union).size());
                }
            }
        } else {
            List<String> keyList1 = ds1.getDataKeys();
            List<String> keyList2 = ds2.getDataKeys();
            ArrayList<String> intersectionList = new ArrayList();
            ArrayList<String> unionList = new ArrayList();

            for (int i = 0; i < keyList1.size(); i++) {
                String nextKey = keyList1.get(i);
                // Each matched key is removed from keyList2, so the next loop sees only keys
                // unique to ds2. This changes the list that ds2.getDataKeys returned, and remove
                // drops only the first occurrence. unionList holds unshared keys only; shared keys
                // reach the union later through the intersection.
                if (keyList2.contains(nextKey)) {
                    intersectionList.add(nextKey);
                    keyList2.remove(nextKey);

                } else {
                    unionList.add(nextKey);
                }
            }
            //----------------------------------
            for (int i = 0; i < keyList2.size(); i++) {
                String nextKey = keyList2.get(i);
                unionList.add(nextKey);
            }
            //----------------------------------
            for (int i = 0; i < intersectionList.size(); i++) {
                Object result;
                String nextKey = intersectionList.get(i);
                Object val1 = innerObject(ds1.getValue(nextKey));
                Object val2 = innerObject(ds2.getValue(nextKey));

                // The sum is divided by (sum+sum)/sum, which is 2, so the result is the mean of
                // the two values in the evaluator's own type. For 3 and 5 the sum is 8, divTwo is
                // 16/8 = 2, and the mean is 4.
                if (val1 != null && val2 != null) {
                    result = this.mathCompare.mathOperation(val2.getClass().getName(), val1, val2, "add");
                    Object divTwo = this.mathCompare.mathOperation(val2.getClass().getName(), result, result, "add");
                    divTwo = this.mathCompare.mathOperation(val2.getClass().getName(), divTwo, result, "divide");
                    result = this.mathCompare.mathOperation(val2.getClass().getName(), result, divTwo, "divide");
                } else if (val1 != null) {
                    result = val1;
                } else {
                    result = val2;
                }
                if (intersection == null) {
                    intersection = result;
                } else {
                    intersection = this.mathCompare.mathOperation(result.getClass().getName(), intersection, result, "add");
                }
            }
            // With no unshared keys the union equals the intersection, so a non-zero intersection
            // gives a ratio of 1.
            if (unionList.isEmpty()) {
                union = intersection;
            } else {
                for (int i = 0; i < unionList.size(); i++) {
                    Object val1;
                    String nextKey = unionList.get(i);
                    // Obtain the value from whichever dataset holds the key;
                    // every key in the union list is present in one of them.
                    if (ds1.getDataKeys().contains(nextKey)) {
                        val1 = innerObject(ds1.getValue(nextKey));
                    } else {
                        val1 = innerObject(ds2.getValue(nextKey));
                    }
                    // The first unshared value is added onto the intersection, so the union is the
                    // intersection plus the sum of unshared values. For ds1 {a:2,b:4} and ds2
                    // {a:4,c:6}, the intersection is 3, the union is 3+4+6 = 13, and the result is
                    // 3/13, about 0.23.
                    if (union == null) {
                        if (intersection == null) {
                            union = val1;
                        } else {
                            union = this.mathCompare.mathOperation(val1.getClass().getName(), intersection, val1, "add");
                        }
                    } else {
                        union = this.mathCompare.mathOperation(val1.getClass().getName(), union, val1, "add");
                    }
                }
            }

        }

        // A null intersection gives 0d without any division.
        Object totalResult = intersection;
        if (totalResult != null) {
            if (union != null) {
                totalResult = this.mathCompare.mathOperation(union.getClass().getName(), intersection, union, "divide");
            }
        } else {
            totalResult = 0d;
        }

        return new ReplySet(totalResult);
    }

    /**
     * Counts items: the union starts as a copy of all of ds2 and gains each ds1 item not found in
     * ds2, while the intersection counts each ds1 item found in ds2, duplicates included. For
     * [a,b,c] and [b,c,d] the intersection is 2 and the union is 4, giving 0.5. Two empty arrays
     * give 0.0/0.0, which is NaN.
     */
    public double evaluate(String[] ds1, String[] ds2) throws Exception {
        ArrayList keyList1 = new ArrayList();
        ArrayList keyList2 = new ArrayList();
        double result;
        for (int i = 0; i < ds1.length; i++) {
            keyList1.add(ds1[i]);
        }
        //----------------------------------
        for (int i = 0; i < ds2.length; i++) {
            keyList2.add(ds2[i]);
        }

        ArrayList<String> intersectionList = new ArrayList();
        ArrayList<String> unionList = (ArrayList<String>) keyList2.clone();

        for (int i = 0; i < keyList1.size(); i++) {
            String nextKey = (String) keyList1.get(i);
            if (keyList2.contains(nextKey)) {
                intersectionList.add(nextKey);
            } else {
                unionList.add(nextKey);
            }
        }
        //----------------------------------
        result = (double) intersectionList.size() / (double) unionList.size();

        return result;
    }

    @Override
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // The arguments are swapped, so value2 is tested against value1 with GT.
        return mathCompare.mathCompare(valueType, value2, value1, "GT");
    }

    @Override
    public boolean sib() {
        // Returns false, unlike the distance metrics in this package, which return true.
        return false;
    }

    @Override
    public FunctionMetric newInstance() throws Exception {
        // The copy keeps the value type and shares this instance's evaluator.
        Function newInstance = new JaccardCoefficient(valueType);
        newInstance.setEvaluator(this.mathCompare);

        return (FunctionMetric) newInstance;
    }

}
