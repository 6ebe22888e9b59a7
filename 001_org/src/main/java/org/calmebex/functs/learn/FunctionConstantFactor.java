/*
 * Returns a fixed factor c read from config key "cfc" and uses no dataset value, only the value
 * type check. evaluate throws while c still holds its sentinel. newInstance rebuilds the function
 * from the same config, so the copy reads the same c.
 */
package org.calmebex.functs.learn;

import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;
import org.belnotor.exception.WriteMessageException;

public class FunctionConstantFactor extends FunctionLearn {

// Double.MIN_VALUE marks an unset parameter
private double c = Double.MIN_VALUE;

public FunctionConstantFactor() throws Exception {
	
}

public FunctionConstantFactor(String thisValueType, HashMap<String, ?> thisConfig) throws Exception {
	super(thisValueType,thisConfig);
	initialise();
}

@Override
protected void initialise() throws Exception {
	if (config != null) {
		if (config.containsKey("cfc"))
			c = (Double)config.get("cfc");
	}
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	// Double.MIN_VALUE is the smallest positive double, so a configured "cfc" of exactly that
	// value also counts as unset.
	if (c == Double.MIN_VALUE)
		throw new WriteMessageException("FunctionExponentialFactor: the c value is null.");
	return new ReplySet(c);
}

public double evaluate(double value) throws Exception {
	return value;
}

public Function newInstance() throws Exception {
	Function newInstance = new FunctionConstantFactor(valueType, config);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
