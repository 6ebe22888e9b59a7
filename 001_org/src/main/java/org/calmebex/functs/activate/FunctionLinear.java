/*
 * Identity activation: evaluate returns the dataset's first value unchanged after the value type
 * check, and the double overload returns its argument. No configuration is read, so initialise
 * does nothing. newInstance carries over only the value type and the mathCompare evaluator.
 */
package org.calmebex.functs.activate;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;

public class FunctionLinear extends FunctionActivate {

public FunctionLinear() throws Exception {
	
}

public FunctionLinear(String thisValueType) throws Exception {
	super(thisValueType);
}

@Override
protected void initialise() throws Exception {
	
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	return new ReplySet(dataset.getFirstValue());
}

public double evaluate(double value) throws Exception {
	return value;
}
	
public Function newInstance() throws Exception {
	Function newInstance = new FunctionLinear(valueType);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
