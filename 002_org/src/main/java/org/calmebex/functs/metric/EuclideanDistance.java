package org.calmebex.functs.metric;

import java.util.List;

import org.calmebex.eval.EvaluateBase;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;

/**
 * Simple Euclidean distance - Pythagoras Theorem function metric
 *
 */
public class EuclideanDistance extends FunctionMetric {

    /**
     * Default Constructor for EuclideanDistance Object
     *
     * @throws Exception
     */
    public EuclideanDistance() throws Exception {
        super();
    }

    /**
     * Constructor for EuclideanDistance Object
     *
     * @param thisValueType The Data type of metric inputs
     * @throws Exception
     */
    public EuclideanDistance(String thisValueType) throws Exception {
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
        Object totalResult = null;

        checkValueType(ds1);
        if (ds1.isSingleValue() && ds2.isSingleValue()) {
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue()); // i.e. the Comparison Dataset 
            // Two double arrays bypass the evaluator and the type conversion below.
            if (val1 instanceof double[] && val2 instanceof double[]) {
                return new ReplySet(evaluate((double[]) val1, (double[]) val2));
            }
            Object distance = this.mathCompare.mathOperation(valueType, val1, val2, "subtract");
            if (distance != null) {
                // A single value is squared here and rooted at the end, so the result equals |a -
                // b|.
                Object result = this.mathCompare.mathOperation(distance.getClass().getName(), distance, distance, "multiply");
                totalResult = result;
            }
        } else {
            List<String> keyList1 = ds1.getDataKeys();
            List<String> keyList2 = ds2.getDataKeys();

            // Iterate through the elements the datasets have in common.
            for (int i = 0; i < keyList1.size(); i++) {
                String nextKey = keyList1.get(i);
                if (keyList2.contains(nextKey)) {
                    Object val1 = innerObject(ds1.getValue(nextKey));
                    Object val2 = innerObject(ds2.getValue(nextKey));
                    // Only keys present in both datasets contribute.
                    Object distance = this.mathCompare.mathOperation(valueType, val1, val2, "subtract");

                    if (distance != null) {
                        Object result = this.mathCompare.mathOperation(distance.getClass().getName(), distance, distance, "multiply");
                        if (totalResult == null) {
                            totalResult = result;
                        } else {
                            totalResult = this.mathCompare.mathOperation(result.getClass().getName(), totalResult, result, "add");
                        }
                    }
                }
            }
        }
        if (totalResult != null) {
            // The root is taken on a double parsed from the sum's string form, so totalResult's
            // toString must be a parseable number. For example squares 9 + 16 = 25 give 5.0, which
            // valueFromString turns back into totalResult's own type.
            double root = Math.sqrt(Double.parseDouble(String.valueOf(totalResult)));
            totalResult = EvaluateBase.valueFromString(totalResult.getClass().getName(), String.valueOf(root));
        }

        return new ReplySet(totalResult);
    }

    public double evaluate(double[] ds1, double[] ds2) throws Exception {
        double distance = 0;

        // Iterate through the elements the datasets have in common.
        for (int i = 0; i < ds1.length; i++) {

            // {0,0} vs {3,4} gives 9 + 16 = 25, and the square root is 5. ds2 must be at least as
            // long as ds1.
            distance += Math.pow(ds1[i] - ds2[i], 2);

        }

        return Math.sqrt(distance);
    }

    @Override
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        return mathCompare.mathCompare(valueType, value2, value1, "LT");
    }

    @Override
    public boolean sib() {
        return true;
    }

    @Override
    public FunctionMetric newInstance() throws Exception {
        Function newInstance = new EuclideanDistance(valueType);
        newInstance.setEvaluator(this.mathCompare);

        return (FunctionMetric) newInstance;
    }

}
