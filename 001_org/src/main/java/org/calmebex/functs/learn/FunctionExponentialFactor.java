/*
 * Computes the exponential decay n * e^(-c*x) of a dataset's first value, with n from config key
 * "efn" and c from "efc". initialise reads both at construction. evaluate rejects a null value or
 * either parameter still at its sentinel, multiplies through the mathCompare evaluator and
 * finishes with Math.exp.
 */
package org.calmebex.functs.learn;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;
import org.belnotor.exception.WriteMessageException;

public class FunctionExponentialFactor extends FunctionLearn {

// Double.MIN_VALUE marks an unset parameter
private double n = Double.MIN_VALUE;
/**
 * Both fields use Double.MIN_VALUE for unset, so a configured value of exactly that is treated as
 * missing; a non-Double config value throws ClassCastException.
 */
private double c = Double.MIN_VALUE;

public FunctionExponentialFactor() throws Exception {
	
}

public FunctionExponentialFactor(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType,thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null) {
		if (config.containsKey("efn"))
			n = (Double)config.get("efn");
		if (config.containsKey("efc"))
			c = (Double)config.get("efc");
	}
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object val1 = dataset.getFirstValue();
	if ((val1 == null) || (c == Double.MIN_VALUE) || (n == Double.MIN_VALUE))
		throw new WriteMessageException("FunctionExponentialFactor: either c, n or the value is null.");
	// Example: x = 1, c = 1 and n = 2 give -1, then e^-1 ≈ 0.3679, then about 0.7358.
	Double value =  (Double)mathCompare.mathOperation(Double.class.getName(), val1, -c, "multiply");
	value = Math.exp(value);
	value =  n * value;
	return new ReplySet(value);
}

public double evaluate(double value, double factor, double rate) throws Exception {
	return factor * Math.exp(value*-rate);
}

public Function newInstance() throws Exception {
	Function newInstance = new FunctionExponentialFactor(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
