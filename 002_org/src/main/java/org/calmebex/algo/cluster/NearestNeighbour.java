/*
 * Groups each point of a dataset with its nearest neighbours from a k-d tree. evaluate passes the
 * dataset to the inherited updateTree and searches the inherited kdTree for each value it returns,
 * using ksize. It keys each neighbour list by the value's name, and toClusters turns those lists
 * into lists of names.
 */
package org.calmebex.algo.cluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.calmebex.algo.AlgorithmCompareTree;
import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.tree.KD_TreeNode;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class NearestNeighbour extends AlgorithmCompareTree {
	private static final Logger logger=LoggerHandler.getLogger(NearestNeighbour.class.getName());
	//the number of neighbours to search for
	protected int ksize;
	protected EvaluateMathDef mathCompare;

	static{
		logger.setDebug(false);
	}

	/**
	 * This constructor does not call initialise itself, unlike the configuration-based one.
	 */
	public NearestNeighbour(FunctionMetric thisEvalMetric,EvaluateMathDef mathEval) throws Exception{
		super(null,null,thisEvalMetric,mathEval);
	}

	public NearestNeighbour(String thisValueType,HashMap<String,?> thisConfig) throws Exception{
		super(thisValueType,thisConfig);
		initialise();
	}

	protected void initialise() throws Exception{
		super.initialise();
		// Unboxing the knn entry throws NullPointerException if it is missing and
		// ClassCastException if it is not an Integer.
		ksize=(Integer)config.get("knn");

		Object evalType=config.get("Evaluator");
		// Evaluator and Math Evaluator are optional: an entry of another type, or no entry, leaves
		// the current value in place.
		if(evalType instanceof FunctionMetric){
			evalMetric=(FunctionMetric)evalType;
		}

		evalType=config.get("Math Evaluator");
		if(evalType instanceof EvaluateMathDef){
			mathCompare=(EvaluateMathDef)evalType;
		}
	}

	/**
	 * Returns, for each data point, the cluster formed by it and its nearest neighbours.
	 */
	public ReplySet evaluate(MetricDataset cDataset) throws Exception{
		HashMap<String,ArrayList<KD_TreeNode>> clusters=new HashMap<String,ArrayList<KD_TreeNode>>();

		ArrayList<MetricValue> dpHC=updateTree(cDataset);
		for(MetricValue mv:dpHC){
			ArrayList<KD_TreeNode> dpn=kdTree.search(mv.getName(),MetricDataset.toDataset(mv),ksize);
			// Values that share a name overwrite one another, so only the last search for each
			// name survives.
			clusters.put(mv.getName(),dpn);
		}

		return ReplySet.toSet(toClusters(clusters));
	}

	protected ArrayList<ArrayList<String>> toClusters(HashMap<String,ArrayList<KD_TreeNode>> nnGroups){
		ArrayList<ArrayList<String>> allClusters=new ArrayList<ArrayList<String>>();

		// Clusters come out in HashMap iteration order, not in input order.
		Iterator<String> allKeys=nnGroups.keySet().iterator();
		while(allKeys.hasNext()){
			String nextKey=allKeys.next();
			ArrayList<KD_TreeNode> nextGroup=nnGroups.get(nextKey);
			ArrayList<String> namesList=new ArrayList<String>();

			namesList.add(nextKey);
			for(int i=0;i<nextGroup.size();i++){
				KD_TreeNode treeNode=nextGroup.get(i);
				// Duplicates are dropped, so a point returned as its own neighbour appears once:
				// key a with neighbours a, b, b gives the names a, b.
				if(!namesList.contains(treeNode.getName())){
					namesList.add(treeNode.getName());
				}
			}

			allClusters.add(namesList);
		}

		return allClusters;
	}
}
