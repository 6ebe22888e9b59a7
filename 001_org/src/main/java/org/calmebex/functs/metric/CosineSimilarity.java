/*
 * Computes the cosine similarity of two metric datasets: the dot product divided by the product of
 * their magnitudes, returned as a ReplySet. Single-value datasets holding double arrays use the
 * primitive array overload. Other single values have both quantities computed by the shared
 * evaluator. Multi-value datasets are treated as sparse vectors indexed by their keys. All
 * arithmetic goes through mathCompare under the configured valueType, so that evaluator must be
 * set before evaluate is called.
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

public class CosineSimilarity extends FunctionMetric {

    public CosineSimilarity() throws Exception {
        super();
    }

    /**
     * Fixes the value type used for all arithmetic; newInstance relies on this constructor to
     * carry the type over to copies.
     */
    public CosineSimilarity(String thisValueType) throws Exception {
        super(thisValueType, null);
    }

    protected void initialise() throws Exception {
        
    }
   
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        
        Object totalResult = null;
        Object magnitude = null;
        
        checkValueType(ds1);
        
        if (ds1.isSingleValue() && ds2.isSingleValue()) {
            
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());
            
            // Plain double arrays return straight away from the primitive overload, skipping the
            // generic division at the end of this method.
            if ((val1 instanceof double[]) && (val2 instanceof double[])) {
                return new ReplySet(evaluate((double[]) val1, (double[]) val2));
            }
            
            // For any other single values, the evaluator performs both operations by name, and the
            // result is divided at the end.
            totalResult = mathCompare.mathOperation(valueType, val1, val2, "dotproduct");
            magnitude = mathCompare.mathOperation(valueType, val1, val2, "magnitude");

        } else {
            
            Object result = null;
            
            List<String> keyList1 = new ArrayList<String>(ds1.getData().keySet());
            List<String> keyList2 = new ArrayList<String>(ds2.getData().keySet());
            ArrayList<String> dotproductList = new ArrayList<String>();

            // Magnitude first
            for (int i = 0; i < keyList1.size(); i++) {

                String nextKey = keyList1.get(i);
                // Sums the squares of every value in ds1; the first square seeds the total, so no
                // typed zero is needed, and each add uses the class of the newest square.
                Object val1 = MathStat.sqr(valueType, mathCompare, innerObject(ds1.getData().get(nextKey)));
                if (result == null) {
                    result = val1;
                } else {
                    result = mathCompare.mathOperation(val1.getClass().getName(), result, val1, "add");
                }

            }
            
            Object magnitude1 = result;
            // Cleared so that the sum for ds2 starts afresh rather than adding onto ds1's total.
            result = null;
            
            for (int i = 0; i < keyList2.size(); i++) {

                String nextKey = keyList2.get(i);
                Object val2 = MathStat.sqr(valueType, mathCompare, innerObject(ds2.getData().get(nextKey)));
                if (result == null) {
                    result = val2;
                } else {
                    result = mathCompare.mathOperation(val2.getClass().getName(), result, val2, "add");
                }

            }
            
            Object magnitude2 = result;
            // sqrt(m1*m2) equals the product of the two norms. For example, {a:3,b:4} against
            // {a:1} gives m1=25, m2=1 and magnitude 5.
            magnitude = MathStat.sqrt(valueType, mathCompare, mathCompare.mathOperation(magnitude2.getClass().getName(), magnitude1, magnitude2, "multiply"));

            // Now the dot product

            // Create union of key set
            dotproductList.addAll((Collection<String>) ((ArrayList<String>) keyList1).clone());
            for (int i = 0; i < keyList2.size(); i++) {

                String nextKey = keyList2.get(i);
                if (!dotproductList.contains(nextKey)) {
                    dotproductList.add(nextKey);
                }
            }

            for (int i = 0; i < dotproductList.size(); i++) {

                String nextKey = dotproductList.get(i);

                // Compute the value
                Object val1 = innerObject(ds1.getData().get(nextKey));
                Object val2 = innerObject(ds2.getData().get(nextKey));
                // A key with a null value on either side adds nothing, exactly as a zero would.
                // Continuing the example, only a contributes 3*1=3, so the cosine is 3/5=0.6.
                if ((val1 != null) && (val2 != null)) {
                    result = mathCompare.mathOperation(val2.getClass().getName(), val1, val2, "multiply");
                } else if (val1 != null) {
                    continue;
                } else {
                    continue;
                }

                if (totalResult == null) {
                    totalResult = result;
                } else {
                    totalResult = mathCompare.mathOperation(result.getClass().getName(), totalResult, result, "add");
                }
                
            }

        }
        
        // Now finally the cos
        if (totalResult != null) {
            
            if (magnitude != null) {
                totalResult = mathCompare.mathOperation(magnitude.getClass().getName(), totalResult, magnitude, "divide");
            }
            
        } else {
            // With no products to sum, the result is 0.0 and no division is attempted.
            totalResult = new Double(0.0);
        }

        return new ReplySet(totalResult);
        
    }
    
    public double evaluate(double[] ds1, double[] ds2) throws Exception {
        
        double magnitude1 = 0.0;
        double magnitude2 = 0.0;
        double dotproduct = 0.0;
        double result = 0.0;
        
        // The loop runs to ds1.length, so ds2 must be at least as long as ds1.
        for (int i = 0; i < ds1.length; i++) {
            magnitude1 += (ds1[i] * ds1[i]);
            magnitude2 += (ds2[i] * ds2[i]);
            dotproduct += (ds1[i] * ds2[i]);
        }
        
        double magnitude = Math.sqrt(magnitude1) * Math.sqrt(magnitude2);
        
        // A zero dot product returns 0 without dividing, which avoids 0/0 for zero vectors. For
        // [1,0] and [1,1], the dot product is 1 and the magnitude is sqrt(2), giving about 0.707.
        if (dotproduct == 0.0) {
            result = 0.0;
        } else {    
            if (magnitude == 0.0) {
                result = dotproduct;
            } else {
                result = (dotproduct / magnitude);
            }
        }
        
        return result;
        
    }
    
    /**
     * The arguments are swapped so that the result is true when value1 is greater than value2.
     */
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // The cos of a small angle is a large number with cos(0) = 1 so a greater value denotes a smaller angle
        return ((Boolean) mathCompare.mathCompare(valueType, value2, value1, "GT")).booleanValue();
    }

    public boolean sib() {
        // Stop-If-Better is false
        return false;
    }    
    
    public FunctionMetric newInstance() throws Exception {
        
        Function newInstance = new CosineSimilarity(valueType);
        // The copy shares this instance's evaluator object rather than creating a new one.
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
        
    }
    
}
