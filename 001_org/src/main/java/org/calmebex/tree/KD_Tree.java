/*
 * Root of a bucketed KD tree. It carries no point of its own and provides the public entry points
 * that start KD_TreeNode's recursive insertion and k-nearest search at level 0, plus clearing,
 * printing and cloning. Both search and add work on the child nodes held in the inherited
 * childNodes map and childNodeKeys list.
 */
package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.functs.FunctionMetric;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

public class KD_Tree extends KD_TreeNode {
	private static final Logger logger = LoggerHandler.getLogger(KD_Tree.class.getName());
	static {
		logger.setDebug(false);
	}
	
	public KD_Tree(int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theBucketSize, theValueType, metricEval, mathEval);
		initialise();
	}

	public KD_Tree(String theName, int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theName, theBucketSize, theValueType, metricEval, mathEval);
		initialise();
	}

	//--- initialise.
	////------------------------------------------------------------------
	private void initialise() {
	}    

	//--- search.
	////------------------------------------------------------------------
	public ArrayList<KD_TreeNode> search(String nodeName, MetricDataset dataset, int k) throws Exception {
		try {
			// The recursive search fills matches and distances in step, keeping them
			// index-aligned, and only matches is returned. Results come in no sorted order; at
			// most k nodes come back, and the child whose key equals nodeName is left out.
			ArrayList<KD_TreeNode> matches = new ArrayList<KD_TreeNode>();
			ArrayList<?> distances = new ArrayList<Object>();
			search(nodeName, dataset, matches, distances, 0, k);
			return(matches);
		} catch(Exception ex) {
			// Any failure is passed to ExceptionHandler, and the exception it returns is rethrown.
			throw ExceptionHandler.handleException(logger, "Error", "search", null, ex);
		}
	}
	
	//--- add KD_TreeNode to Tree.
	////------------------------------------------------------------------
	public boolean add(KD_TreeNode treeNode) throws Exception {
		// Returns the result of addChildNode for the node where the point finally lands.
		return(addToTree(treeNode, this, 0));
	}
	
	//--- other methods.
	////------------------------------------------------------------------
	public void clearTree() {
		childNodes.clear();
	}
    
	//--- toString.
	////------------------------------------------------------------------
	public String toString() {
		StringBuilder treeDescr = new StringBuilder();
		// Unlike Tree.toString, the root's own value is not printed, since a KD root is built with
		// none.
		treeDescr.append("Root Tree Name: ").append(name);
		ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values());
		for(int i = 0; i < childTrees.size(); i++) {
			KD_TreeNode childNode = (KD_TreeNode)childTrees.get(i);
			treeDescr.append(toString(childNode, "  "));
		}
		return(treeDescr.toString());
    }

	//--- clone.
	////------------------------------------------------------------------    
    public Object clone() {
    	KD_Tree cloneTree;
		try {
			cloneTree = new KD_Tree(name, bucketSize, valueType, evaluator, mathCompare);
			cloneTree.parent = parent;
			cloneTree.count = count;
			// The map clone is shallow, so the clone shares its child nodes with this tree.
			cloneTree.childNodes = (HashMap)childNodes.clone();
	    	    
		} catch (Exception ex) {
			cloneTree = null;
			// On failure the error is logged and null is returned; the handler's result is not
			// thrown here.
			ExceptionHandler.handleException(logger, "Error", "clone", null, ex);			
		}
   		return(cloneTree);
    }
}
