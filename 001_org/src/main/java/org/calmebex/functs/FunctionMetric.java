package org.calmebex.functs;

import java.util.HashMap;

import org.calmebex.def.FunctionMetricDef;
import org.calmebex.eval.metric.MetricCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;

/**
 * This is to manage evaluation of a function that provides a value compared with another<br>
 * <br>
 * @see Function
 * @see FunctionMetricDef
 */
public abstract class FunctionMetric extends Function implements FunctionMetricDef {

	public FunctionMetric() throws Exception {
		super();
	}
	
	public FunctionMetric(String thisValueType) throws Exception {
		super(thisValueType);
	}
	
	public FunctionMetric(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
	}
	
	
	// to determine whether the first value is better than the second
	public abstract boolean isBetter(String thisDataType, Object rawData1, Object rawData2) throws Exception;

	
	// the direction in which metric values are better
	public abstract boolean sib();
	
	// the opposite direction of sib
	public boolean lib() {
		// lib is always the opposite of sib, so subclasses set the direction once, in sib.
		return !sib();
	}
	
	
	// to get an instance of the function
	public abstract FunctionMetric newInstance() throws Exception;

	/**
	 * This is used to handle managing how to manage metric measurements for each metric dataset type<br>
	 * 
	 * @param dataset the two metric measurements of data being evaluated<br>
	 * @return the resultant value of the function being evaluated<br>
	 * @throws Exception any exception
	 */
	protected ReplySet evaluateCompare(MetricCompare dataset) throws Exception {
		// This splits a MetricCompare into its two datasets; Function.evaluate routes here only
		// when the dataset is a MetricCompare.
		return evaluate(dataset.getDataset1(), dataset.getDataset2());
	}

	/**
	 * This is used to evaluate two metric measurements of data<br>
	 * 
	 * @param dataset1 the first of two metric measurements of data being evaluated<br>
	 * @param dataset2 the second of two metric measurements of data being evaluated<br>
	 * @return the resultant value of the function being evaluated<br>
	 * @throws Exception any exception
	 */
	@Override
	public abstract ReplySet evaluate(MetricDataset dataset1, MetricDataset dataset2) throws Exception;
	
}
