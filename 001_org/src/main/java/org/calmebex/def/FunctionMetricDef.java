/*
 * Contract for computing a ReplySet result from two MetricDataset inputs.
 */
package org.calmebex.def;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;

public interface FunctionMetricDef {
	public ReplySet evaluate(MetricDataset value1, MetricDataset value2) throws Exception;
}
