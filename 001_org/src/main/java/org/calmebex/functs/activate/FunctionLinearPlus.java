/*
 * Applies the linear map slope * value + intercept to a dataset's first value, taking slope from
 * config key "fla" and intercept from "flb". initialise reads both once at construction. evaluate
 * then applies each step only when its key is present and does the arithmetic through the
 * inherited mathCompare evaluator.
 */
package org.calmebex.functs.activate;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;
import org.belnotor.exception.WriteMessageException;

public class FunctionLinearPlus extends FunctionActivate {

/**
 * The defaults of 1.0 and 0.0 are replaced by config values; a non-Double value under either key
 * throws ClassCastException in initialise.
 */
private double slope = 1.0;
private double intercept = 0.0;

public FunctionLinearPlus() throws Exception {
}

public FunctionLinearPlus(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType, thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null) {
		if (config.containsKey("fla"))
			slope = (Double)config.get("fla");
		if (config.containsKey("flb"))
			intercept = (Double)config.get("flb");
	}
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value = dataset.getFirstValue();
	if (value == null)
		throw new WriteMessageException("FunctionLinearPlus: the value is null.");
	// Example with fla 2.0, flb 1.0 and value 3.0: the multiply gives 6.0 and the add gives 7.0.
	// With neither key present, the value passes through as read.
	if (config != null) {
		if (config.containsKey("fla"))
			value = mathCompare.mathOperation(Double.class.getName(), slope, value, "multiply");
		if (config.containsKey("flb"))
			value = mathCompare.mathOperation(Double.class.getName(), intercept, value, "add");
	}
	return new ReplySet(value);
}

public double evaluate(double value,double slope,double intercept) throws Exception {
	double newValue = value;
	if (slope != 0.0)
		newValue = newValue*slope;
	newValue = newValue + intercept;
	return newValue;	
}

public Function newInstance() throws Exception {
	Function newInstance = new FunctionLinearPlus(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
