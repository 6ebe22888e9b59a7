/*
 * Computes the logistic function 1/(1+e^-x) of a dataset's first value. evaluate negates the value
 * through the mathCompare evaluator, then finishes with Math.exp and a reciprocal. The double
 * overload does the same in one expression.
 */
package org.calmebex.functs.activate;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;

public class FunctionSigmoid extends FunctionActivate {

public FunctionSigmoid() throws Exception {
	
}

public FunctionSigmoid(String thisValueType) throws Exception {
	super(thisValueType);
}

@Override
protected void initialise() throws Exception {
	
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value = dataset.getFirstValue();
	// Example: x = 0 gives 1 + e^0 = 2, so the result is 0.5. Large positive x tends to 1 and
	// large negative x tends to 0.
	Double newValue = (Double)mathCompare.mathOperation(Double.class.getName(), value, new Double(-1.0), "multiply");
	newValue = new Double(1+Math.exp(newValue.doubleValue()));
	newValue = new Double(1/newValue.doubleValue());
	return new ReplySet(newValue);
}

public double evaluate(double value) throws Exception {
	return 1/(1+Math.exp(value*-1));
}	

public Function newInstance() throws Exception {
	Function newInstance = new FunctionSigmoid(valueType);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
