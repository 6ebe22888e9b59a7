package org.calvelin.data;

import org.calmebex.eval.SimpleMathCompare;

/**
 * <p>
 * <b>Title</b>: EvaluateData<br>
 * <b>Description</b>: Compares and combines the values of a data query by
 * their data type (mathCompare with "EQ", "GE" ..., subtract).<br>
 * </p>
 *
 */
public class EvaluateData extends SimpleMathCompare {
	
	/**
	 * Adds nothing to SimpleMathCompare. The superclass constructor may throw, so this one
	 * declares Exception too.
	 */
	public EvaluateData() throws Exception {
		super();
	}
}
