package org.calmebex.functs.metric;

import java.util.HashMap;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.MathStat;

/**
 * Simple Minkowski distance function metric
 *
 */
public class MinkowskiDistance extends FunctionMetric {

    /**
     * A power of 1 gives city-block distance and a power of 2 gives Euclidean distance.
     */
    private int power = 1;

    /**
     * Constructor with no parameters for Minkowski metric
     *
     * @throws Exception
     */
    public MinkowskiDistance() throws Exception {
        super();
    }

    /**
     * Constructor for MinkowskiDistance Object
     *
     * @param thisValueType The Data type of metric inputs
     * @param thisConfig The configuration for metric if any
     * @throws Exception
     */
    public MinkowskiDistance(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
        super(thisValueType, thisConfig);
        // This reads the power from the config that super() has just stored.
        initialise();
    }

    @Override
    protected void initialise() throws Exception {
        if (this.config != null && this.config.containsKey("mkp")) {
            // The "mkp" value must be an Integer, or a ClassCastException is thrown. It should be
            // non-zero, because the final root uses 1/power.
            this.power = (Integer) config.get("mkp");
        }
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

            if (val1 instanceof double[] && val2 instanceof double[]) {
                // With pow 2, {0,0} vs {3,4} gives sqrt(9 + 16) = 5. With pow 1 it gives 3 + 4 =
                // 7.
                return new ReplySet(evaluate((double[]) val1, (double[]) val2, this.power));
            }
            Object distance = this.mathCompare.mathOperation(valueType, val1, val2, "subtract");
            if (distance != null) {
                distance = MathStat.abs(distance.getClass().getName(), distance);
                // Taking the absolute value first keeps odd powers from cancelling opposite-signed
                // differences.
                Object result = MathStat.pow(distance.getClass().getName(), mathCompare, distance, this.power);
                totalResult = result;
            }
        } else {
            List<String> keyList1 = ds1.getDataKeys();
            List<String> keyList2 = ds2.getDataKeys();

            for (int i = 0; i < keyList1.size(); i++) {
                String nextKey = keyList1.get(i);
                if (keyList2.contains(nextKey)) {
                    Object val1 = innerObject(ds1.getValue(nextKey));
                    Object val2 = innerObject(ds2.getValue(nextKey));
                    Object distance = this.mathCompare.mathOperation(valueType, val1, val2, "subtract");

                    if (distance != null) {
                        distance = MathStat.abs(distance.getClass().getName(), distance);
                        Object result = MathStat.pow(distance.getClass().getName(), mathCompare, distance, this.power);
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
            // The p-th root is applied once to the whole sum, e.g. (3² + 4²)^(1/2) = 5.
            totalResult = MathStat.powFrac(totalResult.getClass().getName(), mathCompare, totalResult, 1.0d / (double) this.power);
        }
        return new ReplySet(totalResult);
    }

    public double evaluate(double[] ds1, double[] ds2, int pow) throws Exception {
        double result = 0d;

        // Iterate through the elements the datasets have in common.
        for (int i = 0; i < ds1.length; i++) {

            result += Math.pow(Math.abs(ds1[i] - ds2[i]), pow);

        }

        return Math.pow(result, 1d / (double) pow);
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
        // Passing config on gives the copy the same power.
        FunctionMetric newInstance = new MinkowskiDistance(valueType, config);
        newInstance.setEvaluator(this.mathCompare);

        return newInstance;
    }
}
