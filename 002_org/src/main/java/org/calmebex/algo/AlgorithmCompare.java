package org.calmebex.algo;

import java.util.HashMap;

import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;

/**
 * This is the base of the algorithms that compare datasets by a metric function, keeping the best evaluation found.<br>
 * A null configuration is taken as an empty one.<br>
 */
public abstract class AlgorithmCompare extends Function {

	protected FunctionMetric evalMetric;
	protected Object bestEval;

	public AlgorithmCompare() throws Exception {
		super();
	}

	public AlgorithmCompare(String thisValueType) throws Exception {
		super(thisValueType);
	}

	public AlgorithmCompare(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
	}

	@Override
	protected void initialise() throws Exception {
		// Replaces a null configuration with an empty map, so code reading config after
		// initialisation need not test for null.
		if (config == null) {
			config = new HashMap<String,Object>();
		}
	}

	/**
	 * After a reset, getBestEvaluation returns null until a new best is stored.
	 */
	public void resetValues() {
		bestEval = null;
	}

	public Object getBestEvaluation() {
		return bestEval;
	}

}
