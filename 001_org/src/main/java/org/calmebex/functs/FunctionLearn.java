package org.calmebex.functs;

import java.util.HashMap;

/**
 * This is to manage evaluation of a function that provides an learning function value<br>
 * <br>
 * @see Function
 * @see FunctionSingle
 */
public abstract class FunctionLearn extends FunctionSingle {

	/**
	 * This class adds no state; each constructor passes straight to FunctionSingle, so Function's
	 * value type and config rules apply.
	 */
	public FunctionLearn() throws Exception {
		super();
	}
	
	public FunctionLearn(String thisValueType) throws Exception {
		super(thisValueType);
	}
	
	public FunctionLearn(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
	}
	
}
