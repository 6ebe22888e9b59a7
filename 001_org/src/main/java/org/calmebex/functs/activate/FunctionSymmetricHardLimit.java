/*
 * Symmetric step on a dataset's first value: 1.0 when it is strictly greater than the threshold
 * from config key "shlt", otherwise -1.0. initialise reads the threshold at construction, and
 * evaluate compares through the inherited mathCompare evaluator using valueType. newInstance
 * rebuilds the function from the same config.
 */
package org.calmebex.functs.activate;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;
import org.belnotor.exception.WriteMessageException;

public class FunctionSymmetricHardLimit extends FunctionActivate {

/**
 * Stays null when the config is null or has no "shlt" entry, and evaluate then throws.
 */
private Object threshold = null;

public FunctionSymmetricHardLimit() throws Exception {

}

public FunctionSymmetricHardLimit(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType, thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null)
		threshold = config.get("shlt");
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value = dataset.getFirstValue();
	if ((threshold == null) || (value == null))
		throw new WriteMessageException("FunctionSymmetricHardLimit: either the threshold or the value is null.");
	// Ties map to -1.0: with threshold 0 and value 0, the result is -1.0.
	if (mathCompare.mathCompare(valueType, value, threshold, "GT")) {
		return new ReplySet(1.0);
	}
	return new ReplySet(-1.0);
}

public double evaluate(double value,double threshold) throws Exception {
	if (value > threshold) { 
		return 1.0;
	}
	return -1.0;
}	

public Function newInstance() throws Exception {
	Function newInstance = new FunctionSymmetricHardLimit(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
