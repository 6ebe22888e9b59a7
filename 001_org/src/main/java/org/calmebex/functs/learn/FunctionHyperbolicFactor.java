/*
 * Computes a hyperbolic factor from a dataset's first value, using c from config key "hfc" and c2
 * from "hfc2"; the double overload has the form hc / (value + hc2). Both fields are boxed Doubles,
 * so null means unset. evaluate throws if either field or the value is null, then adds and divides
 * through the inherited mathCompare evaluator.
 */
package org.calmebex.functs.learn;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;
import org.belnotor.exception.WriteMessageException;

public class FunctionHyperbolicFactor extends FunctionLearn {

private Double c = null;
private Double c2 = null;

public FunctionHyperbolicFactor() throws Exception {
	
}

public FunctionHyperbolicFactor(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType,thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null) {
		if (config.containsKey("hfc"))
			c = (Double)config.get("hfc");
		if (config.containsKey("hfc2"))
			c2 = (Double)config.get("hfc2");
	}
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object val1 = dataset.getFirstValue();
	if ((val1 == null) || (c == null) || (c2 == null))
		throw new WriteMessageException("FunctionExponentialFactor: either c, c2 or the value is null.");
	// Adds c2 to the value first, then applies divide with c as the first operand; a non-Double
	// result from mathOperation fails the cast.
	Double value = (Double)mathCompare.mathOperation(Double.class.getName(), c2, val1, "add");
	value = (Double)mathCompare.mathOperation(Double.class.getName(), c, value, "divide");
	return new ReplySet(value);
}

/**
 * Example: hc 2.0, hc2 1.0 and value 3.0 give 2/4 = 0.5. A value equal to -hc2 divides by zero and
 * gives an infinity or NaN.
 */
public double evaluate(double value, double hc, double hc2) throws Exception {
	return hc / (value+hc2);
}

public Function newInstance() throws Exception {
	Function newInstance = new FunctionHyperbolicFactor(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
