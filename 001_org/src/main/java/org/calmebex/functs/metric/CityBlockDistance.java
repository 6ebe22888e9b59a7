/*
 * Measures city-block distance, the sum of absolute differences, between two metric datasets and
 * returns it in a ReplySet. evaluate takes one of three routes. Two double[] single values go to
 * the primitive overload. Other single values are subtracted by mathCompare and made absolute by
 * MathStat. Keyed datasets sum the absolute differences over the keys both share. isBetter ranks
 * the lower result as better, and newInstance builds a copy with the same value type and
 * evaluator.
 */
package org.calmebex.functs.metric;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.MathStat;

public class CityBlockDistance extends FunctionMetric {

    public CityBlockDistance() throws Exception {
        super();
    }

    public CityBlockDistance(String thisValueType) throws Exception {
        super(thisValueType);
    }

    protected void initialise() throws Exception {
        
    }
   
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        
        // Stays null when no difference is produced, so empty datasets or ones with no shared key
        // return a ReplySet holding null.
        Object totalResult = null;
        
        // Only ds1 is checked against valueType.
        checkValueType(ds1);
        
        if (ds1.isSingleValue() && ds2.isSingleValue()) {
            
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());
            
            if ((val1 instanceof double[]) && (val2 instanceof double[])) {
                return new ReplySet(evaluate((double[]) val1, (double[]) val2));
            }
            
            // A null difference counts as no distance and leaves totalResult null.
            Object distance = mathCompare.mathOperation(valueType, val1, val2, "subtract");
            
            if (distance != null) {
                Object result = MathStat.abs(distance.getClass().getName(), distance);
                totalResult = result;
            }
            
        } else {

            // Match possible keys
            List<String> keyList1 = new ArrayList(ds1.getData().keySet());
            List<String> keyList2 = new ArrayList(ds2.getData().keySet());

            for (int i = 0; i < keyList1.size(); i++) {

                String nextKey = keyList1.get(i);

                // Keys found in only one dataset add nothing; for example {a:1,b:5} against
                // {a:4,c:2} gives |1-4| = 3.
                if (keyList2.contains(nextKey)) {

                    // Compute the value
                    Object val1 = innerObject(ds1.getData().get(nextKey));
                    Object val2 = innerObject(ds2.getData().get(nextKey));

                    Object distance = mathCompare.mathOperation(valueType, val1, val2, "subtract");

                    if (distance != null) {
                        Object result = MathStat.abs(distance.getClass().getName(), distance);

                        if (totalResult == null) {
                            totalResult = result;
                        } else {
                            // The running sum is typed by the runtime class of the latest term
                            // rather than by valueType.
                            totalResult = mathCompare.mathOperation(result.getClass().getName(), totalResult, result, "add");
                        }
                    }
                }

            }

        }
        
        return new ReplySet(totalResult);
        
    }
    
    /**
     * The loop runs over ds1.length, so ds2 needs at least that many entries or an
     * ArrayIndexOutOfBoundsException is thrown, and any extra ds2 entries are ignored; for example
     * [1,4] against [3,1] gives 2 + 3 = 5.
     */
    public double evaluate(double[] ds1, double[] ds2) throws Exception {
        
        double distance = 0.0;
        
        for (int i = 0; i < ds1.length; i++) {
            distance += Math.abs(ds1[i] - ds2[i]);
        }
        
        return distance;
        
    }
    
    /**
     * value2 goes to mathCompare first, so this asks whether value2 is LT value1 under valueType.
     */
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // This function measures how far apart two items are so the lower the better
        return ((Boolean) mathCompare.mathCompare(valueType, value2, value1, "LT")).booleanValue();
    }

    public boolean sib() {
        // Stop-If-Better is always true
        return true;
    }
    
    public FunctionMetric newInstance() throws Exception {
        
        // The copy is built from valueType alone and then handed this instance's mathCompare.
        Function newInstance = new CityBlockDistance(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
        
    }
    
}
