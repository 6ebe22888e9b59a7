/*
 * Implements a test Function that adds a random offset to the dataset's first value and divides
 * the sum by that same offset, both through the attached evaluator. The constructors that take
 * arguments set the bounds first and then call initialise, which draws the offset between those
 * bounds.
 */
package org.calmebex.functs.test;

import java.util.HashMap;
import java.util.Random;

import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.belnotor.exception.WriteMessageException;

public class SimpleFunction extends Function {
    private int minValue;
    private int maxValue;
    private Object toAdd;

    /**
     * One generator is shared by every instance and seeded from the clock when the class loads, so
     * offsets differ from run to run.
     */
    private static Random rnd = new Random(System.currentTimeMillis());


    public SimpleFunction() throws Exception {
    }

    public SimpleFunction(String thisValueType, int minValue, int maxValue) throws Exception {
        super(thisValueType);

        this.minValue = minValue;
        this.maxValue = maxValue;
        initialise();
    }

    public SimpleFunction(String thisValueType, HashMap thisConfig) throws Exception {
        super(thisValueType);

        // A null config, or a config without both "min" and "max", throws instead of leaving the
        // offset undrawn; both values must be Integers or the casts fail.
        if (thisConfig != null && thisConfig.containsKey("min") && thisConfig.containsKey("max")) {
            minValue = (Integer)thisConfig.get("min");
            maxValue = (Integer)thisConfig.get("max");
            initialise();
        }
        else {
            throw new WriteMessageException("SimpleFunction config is incorrect or missing.");
        }
    }


    @Override
    protected void initialise() throws Exception {
        // The bounds must be set before this runs, because the offset is drawn between them for
        // the current value type.
        toAdd = SimpleMathCompare.randomValue(valueType, rnd, new Integer(minValue), new Integer(maxValue));
    }

    @Override
    public ReplySet evaluate(MetricDataset dataset) throws Exception {
        Object valueObj = dataset.getFirstValue();

        Object newValue = mathCompare.add(valueType, valueObj, toAdd);

        // For value v and offset r the result is (v + r) / r; for example, v = 6 and r = 3 gives 9
        // divided by 3.
        return new ReplySet(mathCompare.divide(valueType, newValue, toAdd));
    }


    /**
     * Builds the copy from the type and config rather than cloning, so the copy draws its own
     * offset but shares this evaluator.
     */
    public Function newInstance() throws Exception {
        Function newInstance = new SimpleFunction(valueType, config);
        newInstance.setEvaluator(mathCompare);
        return newInstance;
    }
}
