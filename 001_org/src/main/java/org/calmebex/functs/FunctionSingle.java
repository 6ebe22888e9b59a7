package org.calmebex.functs;

import java.util.HashMap;

import org.calmebex.def.FunctionSingleDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;

/**
 * This is to manage evaluation of a function that provides a single value<br>
 * <br>
 * @see Function
 * @see FunctionSingleDef
 */
public abstract class FunctionSingle extends Function implements FunctionSingleDef {
	
	/**
	 * evaluate(MetricDataset) is redeclared abstract here, so every subclass must supply its own
	 * version instead of inheriting Function's dispatch.
	 */
	public FunctionSingle() throws Exception {
		super();
	}
	
	public FunctionSingle(String thisValueType) throws Exception {
		super(thisValueType);
	}
	
	public FunctionSingle(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
	}
	
	
	/**
	 * This is used to manage how to manage metric measurements for each metric dataset type<br>
	 * 
	 * @param dataset the metric measurement of data being evaluated<br>
	 * @return the resultant value of the function being evaluated<br>
	 * @throws Exception any exception
	 */
	@Override
	public abstract ReplySet evaluate(MetricDataset dataset) throws Exception;
	
	// evaluate this function
	protected ReplySet evaluateSingle(MetricDataset dataset) throws Exception {
		// This calls the subclass override, so that override must not call evaluateSingle or the
		// two would recurse without end.
		return evaluate(dataset);
	}

}
