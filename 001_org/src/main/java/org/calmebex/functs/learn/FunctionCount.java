/*
 * Adds two values read one after the other from a dataset with getNextValue. Each is passed
 * through innerObject before the inherited mathCompare evaluator sums them under valueType; for
 * example, 3 and 4 give 7. The double overload returns value1 + value2. No configuration is read.
 */
package org.calmebex.functs.learn;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;

public class FunctionCount extends FunctionLearn {

public FunctionCount() throws Exception {
	
}

public FunctionCount(String thisValueType) throws Exception {
	super(thisValueType);
}

@Override
protected void initialise() throws Exception {
	
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value1 = innerObject(dataset.getNextValue());
	Object value2 = innerObject(dataset.getNextValue());
	return new ReplySet(mathCompare.add(valueType, value1, value2));
}

public double evaluate(double value1, double value2) throws Exception {
	return value1 + value2;
}	

public Function newInstance() throws Exception {
	Function newInstance = new FunctionCount(valueType);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
