/*
 * Counts how many positions differ between two strings or two metric datasets and returns the
 * count in a ReplySet. The Object overload unpacks a two-element String array or a MetricCompare
 * and hands off to the string or dataset overload. The dataset overload uses the character count
 * when both sides are single string values. Otherwise it steps both datasets together and counts
 * values that the shared mathCompare evaluator finds unequal. In both cases a length difference
 * adds one per extra element, and isBetter favours the smaller count.
 */
package org.calmebex.functs.similar;

import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.util.AiTypeConst;
import org.belnotor.exception.WriteMessageException;

/**
 * Evaluates the Hamming distance, which is a simple positive integer value expressing the
 * number of differences between two items.
 */
public class Hamming extends FunctionMetric {

    public Hamming() throws Exception {

    }

    public Hamming(String thisValueType) throws Exception {

        super(thisValueType);
    }

    protected void initialise() throws Exception {

    }

    public ReplySet evaluate(Object dataset) throws Exception {
        // Hamming distance is the number of differences between individual elements of two
        // datasets. The measure is symmetrical.

        if(dataset == null) throw new WriteMessageException("Hamming.evaluate: parameters " +
                    "incorrect.");
        else {
            if(dataset instanceof String[]) {
                // Only the first two array elements are read; a shorter array throws an index
                // exception.
                String compOne = ((String[])dataset)[0];
                String compTwo = ((String[])dataset)[1];

                return new ReplySet(new Integer(evaluate(compOne, compTwo)));
            }
            else if(dataset instanceof MetricCompare) {
                // The dataset overload's ReplySet holds an Integer, which is unwrapped here and
                // wrapped again in a new ReplySet.
                return new ReplySet(new Integer(((Integer)evaluate(((MetricCompare)dataset).getDataset1(),
                                              ((MetricCompare)dataset).getDataset2()).getValue()).intValue
                        ()));
            }
            else throw new WriteMessageException("Hamming.evaluate: data object not recognised.");
        }
    }

     
    public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
        // Hamming distance is the number of differences between individual elements of two
        // datasets. The measure is symmetrical.

        int counter = -1;

        checkValueType(ds1);
        
        // Both sides must be single values of the string type to take the character route.
        if(ds1.isSingleValue() && ds2.isSingleValue() && ds1.getValueType().equalsIgnoreCase(AiTypeConst
                        .STRING) && ds2.getValueType().equalsIgnoreCase(AiTypeConst.STRING)) {
            Object val1 = innerObject(ds1.getFirstValue());
            Object val2 = innerObject(ds2.getFirstValue());

            // Trimming means surrounding whitespace is never counted, so "abc" against " abd "
            // gives 1.
            counter = evaluate(((String)val1).trim(), ((String)val2).trim());
        }
        // A value of -1 means the string route was not taken.
        if(counter == -1) {
            counter = 0;
            if(ds1.getData().size() == ds2.getData().size()) {
                // Both datasets are advanced in step, and equal sizes guarantee ds2 has a value on
                // every turn.
                while(ds1.hasNextValue()) {
                    Object val1 = innerObject(ds1.getNextValue());
                    Object val2 = innerObject(ds2.getNextValue());

                    // Inequality is judged by the evaluator under this metric's value type, not by
                    // Java equality.
                    if(mathCompare.mathCompare(valueType, val1, val2, "NE")) {
                        ++counter;
                    }
                }
            }
            else {
                while(ds1.hasNextValue() && ds2.hasNextValue()) {
                    Object val1 = innerObject(ds1.getNextValue());
                    Object val2 = innerObject(ds2.getNextValue());

                    if(mathCompare.mathCompare(valueType, val1, val2, "NE")) {
                        ++counter;
                    }
                }
                // Unmatched tail elements each count as one difference: sizes 5 and 3 with one
                // mismatch give 1 + 2 = 3.
                counter += Math.abs(ds1.getData().size() - ds2.getData().size());
            }
        }

        return new ReplySet(new Integer(counter));
    }


    /**
     * Compares characters position by position, so "karolin" against "kathrin" gives 3.
     */
    public int evaluate(String compOne, String compTwo) throws Exception {
        // Hamming distance is the number of differences between individual elements of two
        // datasets. The measure is symmetrical.

        int counter = 0;

        if(compOne.length() == compTwo.length()) {
            for(int i = 0; i < compOne.length(); i++) {
                if(compOne.charAt(i) != compTwo.charAt(i)) ++counter;
            }
        }
        else {
            // For "abc" against "abxde", the first three positions give 1 mismatch, then the
            // length gap adds 2, for 3.
            int common = Math.min(compOne.length(), compTwo.length());
            for(int i = 0; i < common; i++) {
                if(compOne.charAt(i) != compTwo.charAt(i)) ++counter;
            }
            counter += Math.abs(compOne.length() - compTwo.length());
        }
        return counter;  // difference
    }

    
    public boolean isBetter(String valueType, Object value1, Object value2) throws Exception {
        // True when value2 is less than value1, so a smaller distance counts as better.
        return mathCompare.mathCompare(valueType, value2, value1, "LT");
    }

    
    public boolean sib() {
        return true;
    }

    public FunctionMetric newInstance() throws Exception {

        // The copy keeps this metric's value type and is given the same evaluator object.
        Function newInstance = new Hamming(valueType);
        newInstance.setEvaluator(mathCompare);
        return (FunctionMetric) newInstance;
    }
}
