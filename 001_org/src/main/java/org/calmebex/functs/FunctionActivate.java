package org.calmebex.functs;

import java.util.HashMap;

/**
 * This is to manage evaluation of a function that provides an activation function value<br>
 * <br>
 * @see Function
 * @see FunctionSingle
 */
public abstract class FunctionActivate extends FunctionSingle {

	/**
	 * This class adds no state; each constructor passes straight to FunctionSingle, so Function's
	 * value type and config rules apply.
	 */
	public FunctionActivate() throws Exception {
		super();
	}
	
	public FunctionActivate(String thisValueType) throws Exception {
		super(thisValueType);
	}
	
	public FunctionActivate(String thisValueType, HashMap<String,?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
	}
	
}
