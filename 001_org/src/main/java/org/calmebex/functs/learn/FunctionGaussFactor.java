/*
 * Computes a Gaussian-shaped factor of a dataset's first value, using radius r from config key
 * "gfr". initialise reads r at construction. evaluate checks that both the value and r are set,
 * then builds the exponent step by step with MathStat.sqr and the inherited mathCompare evaluator.
 * The double overload gives exp(-value²/(2·radius²)).
 */
package org.calmebex.functs.learn;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;
import org.calmebex.functs.MathStat;
import org.belnotor.exception.WriteMessageException;

public class FunctionGaussFactor extends FunctionLearn {

// Double.MIN_VALUE marks an unset parameter
private double r = Double.MIN_VALUE;

public FunctionGaussFactor() throws Exception {
	
}

public FunctionGaussFactor(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType,thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null) {
		if (config.containsKey("gfr"))
			r = (Double)config.get("gfr");
	}
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object val1 = dataset.getFirstValue();
	// An r equal to Double.MIN_VALUE counts as unset and throws here, even if it was configured
	// that way.
	if ((val1 == null) || (r == Double.MIN_VALUE))
		throw new WriteMessageException("FunctionExponentialFactor: either r or the value is null.");
	// Order of steps: sqr of r, doubled, becomes the divisor; sqr of the value, taken under
	// valueType, is the dividend. The quotient is negated and passed to Math.exp.
	Double value =  (Double)MathStat.sqr(Double.class.getName(),mathCompare,r);
	value = (Double)mathCompare.mathOperation(Double.class.getName(), value, new Double(2.0), "multiply");
	val1 = MathStat.sqr(valueType,mathCompare,val1);
	value = (Double)mathCompare.divide(Double.class.getName(), val1, value);
	value = -1.0 * value;
	value = Math.exp(value);
	return new ReplySet(value);
}

/**
 * Example: value 1.0 and radius 1.0 give 1/2 = 0.5, so e^-0.5 ≈ 0.6065; a value of 0 gives 1.0.
 */
public double evaluate(double value, double radius) throws Exception {
	return Math.exp(Math.pow(value,2.0)/(2.0*Math.pow(radius,2.0))*-1.0);
}

public Function newInstance() throws Exception {
	Function newInstance = new FunctionGaussFactor(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
