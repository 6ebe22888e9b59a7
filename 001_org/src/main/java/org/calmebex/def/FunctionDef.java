/*
 * Contract for computing a ReplySet result from one MetricDataset input.
 */
package org.calmebex.def;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;

public interface FunctionDef {
	public ReplySet evaluate(MetricDataset data) throws Exception;
}
