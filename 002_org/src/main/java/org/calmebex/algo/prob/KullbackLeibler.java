package org.calmebex.algo.prob;

import java.util.ArrayList;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionMetric;

/**
 * Kullback-Leibler divergence D(P||Q) = &Sigma; p<sub>k</sub>.ln(p<sub>k</sub>/q<sub>k</sub>) of the second
 * dataset's distribution Q from the first's P, summed over the keys of the first; a key that Q lacks,
 * or holds as zero, counts as q = EPSILON. Lower is better.<br>
 */
public class KullbackLeibler extends FunctionMetric {

	private static final double EPSILON = 1.0E-6;

	public KullbackLeibler() throws Exception {
		super();
	}

	public KullbackLeibler(String thisValueType) throws Exception {
		super(thisValueType);
	}

	@Override
	protected void initialise() throws Exception {
	}

	@Override
	public ReplySet evaluate(MetricDataset ds1, MetricDataset ds2) throws Exception {
		// Only the first dataset's value type is checked.
		checkValueType(ds1);
		double divergence = 0;
		ArrayList<String> keys = ds1.getDataKeys();
		for (String key : keys) {
			double p = ((Number)innerObject(ds1.getValue(key))).doubleValue();
			Object q = innerObject(ds2.getValue(key));
			double qValue = (q == null) ? 0 : ((Number)q).doubleValue();
			// Keys where P is zero add nothing. Example: p = 0.5 and q = 0.25 add 0.5.ln 2, about
			// 0.347. The log is natural, so the result is in nats.
			if (p > 0) {
				divergence += p * Math.log(p / ((qValue > 0) ? qValue : EPSILON));
			}
		}
		// The result is narrowed to float, so differences finer than float precision are lost.
		return new ReplySet(new Float((float)divergence));
	}

	@Override
	public boolean isBetter(String thisDataType, Object value1, Object value2) throws Exception {
		return mathCompare.mathCompare(thisDataType, value2, value1, "LT");
	}

	@Override
	public boolean sib() {
		return true;
	}

	@Override
	public FunctionMetric newInstance() throws Exception {
		Function newInstance = new KullbackLeibler(valueType);
		newInstance.setEvaluator(mathCompare);
		return (FunctionMetric)newInstance;
	}

}
