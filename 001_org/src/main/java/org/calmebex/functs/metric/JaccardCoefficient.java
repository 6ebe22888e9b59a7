/*
 * Computes an intersection-over-union ratio for two metric datasets. String[] single values go to
 * an overload that counts shared strings against all distinct ones. Other single values take
 * mathCompare's intersection and union results and reduce each to a count. Keyed datasets sum the
 * averaged values of shared keys for the intersection, and add the one-sided values on top of that
 * to form the union. A keyed comparison with no shared key returns 0.0 immediately. isBetter ranks
 * the higher ratio as better.
 */
package org.calmebex.functs.metric;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.BagOfWords;

public class JaccardCoefficient extends FunctionMetric {

    public JaccardCoefficient() throws Exception {
        super();
    }

    public JaccardCoefficient(String thisValueType) throws Exception {
        super(thisValueType, null);
    }

    protected void initialise() throws Exception {

    }

    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {

        // Both hold counts or value totals that are divided at the end; a null intersection gives
        // 0.0.
        Object union = null;
        Object intersection = null;

        checkValueType(ds1);

        if (ds1.isSingleValue() && ds2.isSingleValue()) {

            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());

            if ((val1 instanceof String[]) && (val2 instanceof String[])) {
                return new ReplySet(evaluate((String[]) val1, (String[]) val2));
            }

            intersection = mathCompare.mathOperation(valueType, val1, val2, "intersection");

            if (intersection != null) {
                if (intersection instanceof BagOfWords) {
                    // A BagOfWords result is measured by its total word count; any other result is
                    // cast to List and measured by its size.
                    intersection = new Double(((BagOfWords) intersection).getTotalWordCount());
                } else {
                    intersection = new Double(((List) intersection).size());
                }
            }

            union = mathCompare.mathOperation(valueType, val1, val2, "union");

            if (union != null) {
                if (union instanceof BagOfWords) {
                    union = new Double(((BagOfWords) union).getTotalWordCount());
                } else {
                    union = new Double(((List) union).size());
                }
            }

        } else {

            // Match possible keys
            List<String> keyList1 = new ArrayList(ds1.getData().keySet());
            List<String> keyList2 = new ArrayList(ds2.getData().keySet());
            // intersectionList receives keys found in both datasets, and unionList receives keys
            // found in only one.
            ArrayList<String> intersectionList = new ArrayList<String>();
            ArrayList<String> unionList = new ArrayList<String>();

            for (int i = 0; i < keyList1.size(); i++) {

                String nextKey = keyList1.get(i);

                if (keyList2.contains(nextKey)) {
                    intersectionList.add(nextKey);
                    // Removing each matched key leaves keyList2 holding only the keys ds1 lacks,
                    // which the following loop moves into unionList.
                    keyList2.remove(nextKey);
                } else {
                    unionList.add(nextKey);
                }
            }

            for (int i = 0; i < keyList2.size(); i++) {

                String nextKey = keyList2.get(i);
                unionList.add(nextKey);
            }

            // Without a shared key the result is 0.0, and no values are read.
            if (intersectionList.isEmpty()) {
                return new ReplySet(new Double(0.0));
            }

            // Compute the total value for intersection
            for (int i = 0; i < intersectionList.size(); i++) {

                String nextKey = intersectionList.get(i);

                // Compute the value
                Object val1 = innerObject(ds1.getData().get(nextKey));
                Object val2 = innerObject(ds2.getData().get(nextKey));
                Object result;

                if ((val1 != null) && (val2 != null)) {

                    // Average of the two values
                    result = mathCompare.mathOperation(val2.getClass().getName(), val1, val2, "add");
                    val1 = mathCompare.mathOperation(val2.getClass().getName(), result, result, "add");
                    val1 = mathCompare.mathOperation(val2.getClass().getName(), val1, result, "divide");
                    result = mathCompare.mathOperation(val2.getClass().getName(), result, val1, "divide");
                    
                } else if (val1 != null) {
                    // When one side is null, the other value is used as it is.
                    result = val1;
                } else {
                    result = val2;
                }

                if (intersection == null) {
                    intersection = result;
                } else {
                    intersection = mathCompare.mathOperation(result.getClass().getName(), intersection, result, "add");
                }

            }

            if (unionList.isEmpty()) {
                // When every key is shared, the union equals the intersection and the ratio is 1.
                union = intersection;
            } else {

                // Compute the total value for union
                for (int i = 0; i < unionList.size(); i++) {

                    String nextKey = unionList.get(i);

                    // Compute the value
                    Object val1;
                    // A one-sided key is read from whichever dataset holds it.
                    if (ds1.getData().containsKey(nextKey)) {
                        val1 = innerObject(ds1.getData().get(nextKey));
                    } else {
                        val1 = innerObject(ds2.getData().get(nextKey));
                    }

                    if (union == null) {
                        if (intersection == null) {
                            union = val1;
                        } else {
                            // The union starts from the intersection total, so each shared key
                            // counts once, through its average. For example, ds1 {a:2,b:1} and ds2
                            // {a:4,c:3} give an intersection of 3 and a union of 3 + 1 + 3 = 7, so
                            // the result is 3/7 ≈ 0.4286.
                            union = mathCompare.mathOperation(val1.getClass().getName(), intersection, val1, "add");
                        }
                    } else {
                        union = mathCompare.mathOperation(val1.getClass().getName(), union, val1, "add");
                    }
                }

            }

        }

        Object totalResult = intersection;

        if (totalResult != null) {
            if (union != null) {
                // The runtime class of union selects how the division is typed.
                totalResult = mathCompare.mathOperation(union.getClass().getName(), intersection, union, "divide");
            }
        } else {
            totalResult = new Double(0.0);
        }

        return new ReplySet(totalResult);

    }

    public double evaluate(String[] ds1, String[] ds2) throws Exception {

        ArrayList keyList1 = new ArrayList();
        ArrayList keyList2 = new ArrayList();

        for (int i = 0; i < ds1.length; i++) {
            keyList1.add(ds1[i]);
        }

        for (int i = 0; i < ds2.length; i++) {
            keyList2.add(ds2[i]);
        }

        ArrayList intersectionList = new ArrayList();
        // unionList starts as a copy of ds2 and gains each ds1 string that ds2 lacks. For example,
        // {a,b} against {b,c} gives an intersection of [b] and a union of [b,c,a], so the result
        // is 1/3. A string repeated in ds1 is counted once per occurrence.
        ArrayList unionList = (ArrayList) keyList2.clone();

        for (int i = 0; i < keyList1.size(); i++) {

            String nextKey = (String) keyList1.get(i);

            if (keyList2.contains(nextKey)) {
                intersectionList.add(nextKey);
            } else {
                unionList.add(nextKey);
            }
        }

        // This also covers empty arrays, so the division below always has a non-empty unionList.
        if (intersectionList.isEmpty()) {
            return 0.0;
        }

        return ((double) intersectionList.size() / (double) unionList.size());

    }

    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // Higher value means that they are more similar
        return ((Boolean) mathCompare.mathCompare(valueType, value2, value1, "GT")).booleanValue();
    }

    public boolean sib() {
        // Stop-If-Better is false
        return false;
    }

    public FunctionMetric newInstance() throws Exception {

        // The copy gets valueType and this instance's mathCompare.
        Function newInstance = new JaccardCoefficient(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;

    }

}
