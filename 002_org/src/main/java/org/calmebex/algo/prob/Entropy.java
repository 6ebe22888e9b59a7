/*
 * Computes the Shannon entropy in bits of a dataset of counts in two passes over the data. The
 * first pass sums the counts, and the second turns each count into its share of that sum and
 * subtracts share times base-two log. For example, counts 2 and 2 give shares 0.5 and 0.5 and an
 * entropy of 1.
 */
package org.calmebex.algo.prob;

import java.util.ArrayList;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionSingle;
import org.calmebex.functs.MathStat;

/**
 * Shannon entropy, in bits, of a dataset of counts: H = -&Sigma; p<sub>i</sub>.log<sub>2</sub>(p<sub>i</sub>),
 * where p<sub>i</sub> is each count over the total of the counts.<br>
 */
public class Entropy extends FunctionSingle {

	public Entropy() throws Exception {
		super();
	}

	public Entropy(String thisValueType) throws Exception {
		super(thisValueType);
	}

	@Override
	protected void initialise() throws Exception {
	}

	@Override
	public ReplySet evaluate(MetricDataset dataset) throws Exception {
		checkValueType(dataset);
		ArrayList<MetricValue> counts = dataset.getData();
		double total = 0;
		for (MetricValue count : counts) {
			total += ((Number)innerObject(count.getValue())).doubleValue();
		}
		double entropy = 0;
		for (MetricValue count : counts) {
			double p = ((Number)innerObject(count.getValue())).doubleValue() / total;
			// Zero shares are skipped so they add nothing. If every count is zero, each share is
			// 0/0, which is NaN, so every term is skipped and the result is 0.
			if (p > 0) {
				entropy -= p * MathStat.logBaseTwo(p, mathCompare);
			}
		}
		return new ReplySet(new Double(entropy));
	}

	@Override
	public Function newInstance() throws Exception {
		// The copy keeps the value type and the evaluator, so it checks and compares values the
		// same way as this one.
		Function newInstance = new Entropy(valueType);
		newInstance.setEvaluator(mathCompare);
		return newInstance;
	}

}
