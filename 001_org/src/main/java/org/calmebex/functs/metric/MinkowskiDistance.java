/*
 * Computes Minkowski distance between two metric datasets: each absolute difference is raised to
 * power, the terms are summed, and the power-th root is taken once at the end. Two double[] single
 * values go to the primitive overload. Other single values and keyed datasets go through
 * mathCompare and MathStat, and keyed datasets count only keys both share. power comes from the
 * "mkp" config entry, and newInstance passes config on so each copy reads it again.
 */
package org.calmebex.functs.metric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.MathStat;

public class MinkowskiDistance extends FunctionMetric {

    /**
     * Order of the distance; at the default of 1 the sum equals the city-block distance. Only
     * initialise changes it.
     */
    private int power = 1;

    public MinkowskiDistance() throws Exception {
        super();
    }

    /**
     * Calling initialise after super reads power from config; the no-argument constructor leaves
     * power at 1.
     */
    public MinkowskiDistance(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
        super(thisValueType, thisConfig);
        initialise();
    }

    protected void initialise() throws Exception {

        if ((config != null) && (config.containsKey("mkp"))) {
            // The "mkp" value must be an Integer, otherwise the cast throws ClassCastException.
            power = ((Integer) config.get("mkp")).intValue();
        }

    }

    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {

        Object totalResult = null;

        checkValueType(ds1);

        if (ds1.isSingleValue() && ds2.isSingleValue()) {

            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());

            if ((val1 instanceof double[]) && (val2 instanceof double[])) {
                return new ReplySet(evaluate((double[]) val1, (double[]) val2, power));
            }

            Object distance = mathCompare.mathOperation(valueType, val1, val2, "subtract");

            if (distance != null) {
                distance = MathStat.abs(distance.getClass().getName(), distance);
                // The absolute difference is raised to power in whatever numeric type it carries.
                Object result = MathStat.pow(distance.getClass().getName(), mathCompare, distance, power);
                totalResult = result;
            }

        } else {

            // Match possible keys
            List<String> keyList1 = new ArrayList(ds1.getData().keySet());
            List<String> keyList2 = new ArrayList(ds2.getData().keySet());

            for (int i = 0; i < keyList1.size(); i++) {

                String nextKey = keyList1.get(i);

                // Keys that only one dataset holds add nothing to the sum.
                if (keyList2.contains(nextKey)) {

                    // Compute the value
                    Object val1 = innerObject(ds1.getData().get(nextKey));
                    Object val2 = innerObject(ds2.getData().get(nextKey));

                    Object distance = mathCompare.mathOperation(valueType, val1, val2, "subtract");

                    if (distance != null) {
                        distance = MathStat.abs(distance.getClass().getName(), distance);
                        Object result = MathStat.pow(distance.getClass().getName(), mathCompare, distance, power);

                        if (totalResult == null) {
                            totalResult = result;
                        } else {
                            totalResult = mathCompare.mathOperation(result.getClass().getName(), totalResult, result, "add");
                        }
                    }
                }

            }

        }

        if (totalResult != null) {
            // The root is taken once, over the whole sum. For example, with power 2 and
            // differences 3 and 4, the sum is 9 + 16 = 25 and 25^(1/2) = 5. A null total, as when
            // no key is shared, is returned as null.
            totalResult = MathStat.powFrac(totalResult.getClass().getName(), mathCompare, totalResult, (1.0 / (double) power));
        }

        return new ReplySet(totalResult);

    }

    /**
     * The order comes from pow rather than the power field, and the loop is bounded by ds1.length,
     * so ds2 needs at least that many entries.
     */
    public double evaluate(double[] ds1, double[] ds2, int pow) throws Exception {

        double result = 0.0;

        for (int i = 0; i < ds1.length; i++) {
            result += Math.pow(Math.abs(ds1[i] - ds2[i]), pow);
        }

        result = Math.pow(result, (1.0 / (double) pow));

        return result;

    }

    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // This function measures how far apart two items are so the lower the better
        return ((Boolean) mathCompare.mathCompare(valueType, value2, value1, "LT")).booleanValue();
    }

    public boolean sib() {
        // Stop-If-Better is always true
        return true;
    }

    public FunctionMetric newInstance() throws Exception {

        // Passing config makes the copy's constructor read power again, so the copy keeps the same
        // order.
        FunctionMetric newInstance = new MinkowskiDistance(valueType, config);
        newInstance.setEvaluator(mathCompare);
        return newInstance;

    }

}
