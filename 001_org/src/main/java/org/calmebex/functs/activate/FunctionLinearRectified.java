/*
 * Rectifies a dataset's first value: anything below zero is replaced by 0, and anything else is
 * returned as is. The comparison runs through the inherited mathCompare evaluator under the Double
 * type name. No configuration is used.
 */
package org.calmebex.functs.activate;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;
import org.belnotor.exception.WriteMessageException;

public class FunctionLinearRectified extends FunctionActivate {

public FunctionLinearRectified() throws Exception {
}

public FunctionLinearRectified(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType, thisConfig);
	initialise();
}

@Override
protected void initialise() {
	
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value = dataset.getFirstValue();
	if (value == null)
		throw new WriteMessageException("FunctionLinearRectified: the value is null.");
	// Example: -2.5 becomes the Integer 0, while 0.0 and 3.0 are returned unchanged.
	if (mathCompare.mathCompare(Double.class.getName(), value, 0, "LT")) {
		value = 0;
	}
	return new ReplySet(value);
}

/**
 * Primitive form: returns the value when it is positive, otherwise 0.0.
 */
public double evaluate(double value) throws Exception {
	if (value > 0.0) { 
		return value;
	}
	return 0.0;		
}	

public Function newInstance() throws Exception {
	Function newInstance = new FunctionLinearRectified(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
