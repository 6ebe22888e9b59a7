package org.calmebex.algo;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.Function;
import org.calmebex.functs.FunctionLearn;

/**
 * This is the base of the algorithms that learn a model from a training dataset, with a learn function.<br>
 */
public abstract class AlgorithmLearn extends Function {

	protected FunctionLearn evalMetric;

	/**
	 * The learn function is stored as given, with no null check. Subclasses reach it through
	 * evalMetric.
	 */
	public AlgorithmLearn(FunctionLearn thisEvalMetric) throws Exception {
		super();
		evalMetric = thisEvalMetric;
	}

	public AlgorithmLearn(String thisValueType, FunctionLearn thisEvalMetric) throws Exception {
		super(thisValueType);
		evalMetric = thisEvalMetric;
	}

	// to learn the model from the training data
	public abstract ReplySet train(MetricDataset thisTrain) throws Exception;

}
