/*
 * Holds one MetricDataset and, given a second one, finds the pair of entries across the two whose
 * metric value the metric ranks best. distance turns every entry on each side into its own dataset
 * and scores all pairs with evalMetric. It keeps the absolute score of the winning pair and stores
 * that pair's two positions in bestIndexes; pairIsBetter picks the winner and can be overridden.
 * setDataset must be called before distance, because distance reads the held dataset. Each
 * constructor runs initialise, which clears the results and the dataset.
 */
package org.calmebex.algo;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.MathStat;
import org.belnotor.Logger;
import org.belnotor.exception.ExceptionHandler;

public abstract class AlgorithmCompareList extends AlgorithmCompare {

	private static final Logger logger = org.belnotor.LoggerHandler
		.getLogger(org.calmebex.algo.AlgorithmCompareList.class
		.getName());
	
	static {
		logger.setDebug(false);
    }
	
	protected int bestCluster;
	protected int[] bestIndexes;
	protected MetricDataset dataset;

	public AlgorithmCompareList() throws Exception {
		super();
		initialise();
	}
	
	public AlgorithmCompareList(String thisValueType) throws Exception {
		super(thisValueType);
		initialise();
	}
	
	public AlgorithmCompareList(String thisValueType,
			HashMap<String, ?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
		initialise();
	}
	
	public AlgorithmCompareList(String thisValueType,
			HashMap<String, ?> thisConfig, FunctionMetric thisEvalMetric)
			throws Exception {
		super(thisValueType, thisConfig);
		initialise();
		// Set after initialise, so the metric is in place for distance but not while initialise
		// runs.
		evalMetric = thisEvalMetric;
	}
	
	@Override
	protected void initialise() throws Exception {
		resetValues();
		super.initialise();
		dataset = null;
	}

	@Override
	public void resetValues() {
		super.resetValues();
		bestCluster = -1;
		bestIndexes = null;
	}
	
	protected Double distance(MetricDataset datasetWith) throws Exception {
        try {
            Double maxDistance=null;
            ArrayList<MetricValue> clusterList = dataset.getData();
            ArrayList<MetricValue> clusterList2 = datasetWith.getData();
            for ( int i = 0; i < clusterList.size(); i++ ) {
            	MetricDataset nextDataset = clusterList.get(i).toDataset();
            	for ( int j = 0; j < clusterList2.size(); j++ ) {
	            	MetricDataset nextDataset2 = clusterList2.get(j).toDataset();
	                Double nextDistance = (Double)MathStat.abs(Double.class.getName(), evalMetric.evaluate(nextDataset, nextDataset2).getValue());
	                // The first pair is always taken, and a null score never replaces a kept one.
	                // With scores 3.0 then 1.0, and isBetter(3.0, 1.0) true, bestIndexes ends as
	                // {0, 1} and 1.0 is returned.
	                if ( (maxDistance == null) || ((nextDistance != null) && (pairIsBetter(maxDistance, nextDistance))) ) {
	                	// A fresh array is made each time, so an array already handed out by
	                	// getBestIndexes is left unchanged.
	                	bestIndexes = new int[2];
	                	bestIndexes[0] = i;
	                	bestIndexes[1] = j;
	                	maxDistance=nextDistance;
	                }
            	}
            }
            // Null when either side is empty; bestIndexes then keeps whatever it held before.
            return maxDistance;
        } 
        catch ( Exception ex ) {
            throw ExceptionHandler.handleException(logger, "Error", "distance", null, ex);
        }
    }

	// whether the next pair of values stands for the two clusters better than the best pair so far
	protected boolean pairIsBetter(Double bestDistance, Double nextDistance) throws Exception {
		return evalMetric.isBetter(Double.class.getName(), bestDistance, nextDistance);
	}

	public void setDataset(MetricDataset thisDataset) {
		dataset = thisDataset;
	}

	public MetricDataset getDataset() {
		return dataset;
	}
	
	public int getBestCluster() {
		return bestCluster;
	}
	
	public int[] getBestIndexes() {
		return bestIndexes;
	}

}
