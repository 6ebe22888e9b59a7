/*
 * Picks, from a dataset of candidate values, the index of the one whose inherited distance wins
 * under the evaluation metric. evaluate first resets the inherited bestCluster, bestIndexes and
 * bestEval fields, and leaves bestCluster and bestEval holding the winner for callers to read
 * after it returns.
 */
package org.calmebex.algo.cluster;

import java.util.ArrayList;

import org.calmebex.algo.AlgorithmCompareList;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.FunctionMetric;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

public class CompleteLinkCluster extends AlgorithmCompareList {
	private static final Logger logger=LoggerHandler.getLogger(CompleteLinkCluster.class.getName());

	static{
		logger.setDebug(false);
	}

	public CompleteLinkCluster(FunctionMetric thisEvalMetric) throws Exception{
		super(null,null,thisEvalMetric);
	}

	public CompleteLinkCluster(String thisValueType,FunctionMetric thisEvalMetric) throws Exception{
		super(thisValueType,null,thisEvalMetric);
	}

	protected void initialise() throws Exception{
		super.initialise();
	}

	/**
	 * The farthest pair of values stands for the two clusters.
	 */
	protected boolean pairIsBetter(Double bestDistance,Double nextDistance) throws Exception{
		// Asks the metric whether nextDistance beats bestDistance, with nextDistance passed as the
		// first argument.
		return evalMetric.isBetter(Double.class.getName(),nextDistance,bestDistance);
	}

	/**
	 * The attribute bestCluster will return the current bestCluster.
	 */
	public ReplySet evaluate(MetricDataset compareWith) throws Exception{
		try{
			bestCluster=-1;
			bestIndexes=null;
			bestEval=null;

			ArrayList<MetricValue> dataList=compareWith.getData();
			for(int i=0;i<dataList.size();i++){
				MetricDataset nextDataset=dataList.get(i).toDataset();

				Double nextDistance=distance(nextDataset);

				// Null distances are skipped. The first non-null distance is taken, and a later
				// one replaces it only when isBetter(bestEval, nextDistance) returns true.
				if((nextDistance!=null)&&((bestEval==null)||evalMetric.isBetter(Double.class.getName(),bestEval,nextDistance))){
					bestEval=nextDistance;
					bestCluster=i;
				}
			}

			// An empty dataset, or one where every distance is null, gives -1.
			return new ReplySet(new Integer(bestCluster));
		}
		catch(Exception ex){
			throw ExceptionHandler.handleException(logger,"Error","evaluate",null,ex);
		}
	}
}
