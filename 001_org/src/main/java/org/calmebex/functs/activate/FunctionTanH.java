/*
 * Computes the hyperbolic tangent of a dataset's first value as (e^2x - 1)/(e^2x + 1). evaluate
 * doubles the value through the mathCompare evaluator, then builds the numerator and denominator
 * with Math.exp. The double overload applies the same formula to a primitive.
 */
package org.calmebex.functs.activate;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionActivate;

public class FunctionTanH extends FunctionActivate {

public FunctionTanH() throws Exception {
	
}

public FunctionTanH(String thisValueType) throws Exception {
	super(thisValueType);
}

@Override
protected void initialise() throws Exception {
	
}

@Override
public ReplySet evaluate(MetricDataset dataset) throws Exception {
	checkValueType(dataset);
	Object value = dataset.getFirstValue();
	// The cast requires mathOperation to return a Double. Example: x = 0 gives (1-1)/(1+1) = 0,
	// and x = 1 gives 6.389/8.389 ≈ 0.7616.
	value = (Double)mathCompare.mathOperation(Double.class.getName(), value, new Double(2.0), "multiply");
	Double newValue = new Double(Math.exp(((Double)value).doubleValue())-1.0);
	Double value2 = new Double(Math.exp(((Double)value).doubleValue())+1.0);
	newValue = new Double(newValue.doubleValue()/value2.doubleValue());
	return new ReplySet(newValue);
}

public double evaluate(double value) throws Exception {
	return (Math.exp(value*2)-1)/(Math.exp(value*2)+1);
}	

public Function newInstance() throws Exception {
	Function newInstance = new FunctionTanH(valueType);
	newInstance.setEvaluator(mathCompare);
	return newInstance;
}

}
