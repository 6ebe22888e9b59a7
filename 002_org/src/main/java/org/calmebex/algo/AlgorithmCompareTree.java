/*
 * Keeps comparison entries in a KD_Tree that is built lazily and grows across calls. updateTree
 * names each MetricValue after its key and creates the tree on first use from bs, the value type,
 * the metric and the comparer. It then adds one node per key. resetValues drops the tree, so the
 * next call starts a new one. initialise reads bs from the config and falls back to a
 * SimpleMathCompare when no comparer was supplied.
 */
package org.calmebex.algo;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.tree.KD_Tree;
import org.calmebex.tree.KD_TreeNode;
import org.belnotor.Logger;

public abstract class AlgorithmCompareTree extends AlgorithmCompare {

	private static final Logger logger = org.belnotor.LoggerHandler
		.getLogger(org.calmebex.algo.AlgorithmCompareList.class
		.getName());
	
	static {
		logger.setDebug(false);
    }
	
	protected KD_Tree kdTree;
	protected int bs;

	public AlgorithmCompareTree() throws Exception {
		super();
		initialise();
	}
	
	public AlgorithmCompareTree(String thisValueType) throws Exception {
		super(thisValueType);
		initialise();
	}
	
	public AlgorithmCompareTree(String thisValueType,
			HashMap<String, ?> thisConfig) throws Exception {
		super(thisValueType, thisConfig);
		initialise();
	}
	
	public AlgorithmCompareTree(String thisValueType,
			HashMap<String, ?> thisConfig, FunctionMetric thisEvalMetric,
			EvaluateMathDef mathEval) throws Exception {
		super(thisValueType, thisConfig);
		// Both are assigned before initialise, so the default comparer fills in only when none was
		// given.
		evalMetric = thisEvalMetric;
		mathCompare = mathEval;
		initialise();
	}
	
	@Override
	protected void initialise() throws Exception {
		resetValues();
		super.initialise();
		// The config must map "bs" to an Integer; a missing entry fails on unboxing.
		bs = (Integer)config.get("bs");
		if ( mathCompare == null)
			mathCompare = new SimpleMathCompare();
	}

	@Override
	public void resetValues() {
		super.resetValues();
		kdTree = null;
	}
	
	protected ArrayList<MetricValue> updateTree(MetricDataset dataset) throws Exception {
		ArrayList<String> allKeys = dataset.getDataKeys();
		for ( String key:allKeys ) {
			// Keys and data are read as parallel lists; for a duplicate key, indexOf finds only
			// its first position.
			MetricValue metricValue = dataset.getData().get(allKeys.indexOf(key));
			metricValue.setName(key);
		}
        if ( kdTree == null )
        	kdTree = new KD_Tree(bs, valueType, evalMetric, mathCompare);
        MetricValue metricValue;
        for ( String key:allKeys ) {
        	metricValue = dataset.getData().get(allKeys.indexOf(key));
       		KD_TreeNode treeNode = new KD_TreeNode(key, bs, valueType, evalMetric, mathCompare);
       		treeNode.setValue(MetricDataset.toDataset(metricValue));
        	kdTree.add(treeNode);
        }
        // Returns the dataset's own list, whose values now carry their key names.
        return dataset.getData();
	}

	public void setDatasetTree(KD_Tree theDatasets) {
		kdTree = theDatasets;
	}

	public KD_Tree getDatasetTree() {
		return kdTree;
	}

}
