package org.calvelin.service.sci;

import org.calmebex.functs.Function;

/**
 * <p>
 * <b>Title</b>: SolverMetrics<br>
 * <b>Description</b>: The metric functions a service can evaluate data with.<br>
 * </p>
 *
 */
public class SolverMetrics {
	
	/**
	 * Returns the metric function of the name passed ("Euclidean Function", "City Block Function",
	 * "Cosine Function", "Jaccard Function", "Minkowski Function" ...) for the data type.
	 */
	public Function getEvaluationFunction(String dataType, String metricType) throws Exception {
		// createFunction returns null for an unknown name. This is turned into an exception, so
		// callers never receive a null function.
		Function function = Function.createFunction(metricType, dataType);
		if (function == null)
			throw new Exception("Unknown metric type: " + metricType);
		return function;
	}
}
