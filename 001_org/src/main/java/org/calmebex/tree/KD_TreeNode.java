/*
 * Node of a bucketed KD tree whose points are double[] arrays, each taken as the first value of a
 * node's MetricDataset. A node keeps up to bucketSize children in childNodeKeys order, sorted on
 * one coordinate picked from the tree level, and nodeStats records the min and max of that
 * coordinate among the children added to it. addToTree fills a node's bucket before moving down
 * into the child picked by getBestMatchNode. search uses the same level-to-coordinate rule to
 * choose which children to descend into, while keeping the k best matches found so far.
 */
package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.NodeStats;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

public class KD_TreeNode extends TreeNode {
	private static final Logger logger = LoggerHandler.getLogger(KD_TreeNode.class.getName());
	static {
		logger.setDebug(false);
	}
	
	/**
	 * Maximum number of children a node takes directly; once the bucket is full, addToTree sends
	 * new points down to a child. It must be at least 1: with 0, an empty node goes straight to
	 * getBestMatchNode, whose last fallback asks for index -1.
	 */
	protected int bucketSize;
	/**
	 * Min and max of the coordinate values inserted at this node, widened by updateNodeStats; a
	 * null bound counts as unset.
	 */
	protected NodeStats nodeStats;
	/**
	 * Compares values using operator strings such as "LT" and "GE"; it defaults to
	 * SimpleMathCompare when a constructor gets null.
	 */
	protected EvaluateMathDef mathCompare;
	protected FunctionMetric evaluator;

    //--- KD_TreeNode.
	////------------------------------------------------------------------
	public KD_TreeNode(int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theValueType);
		bucketSize = theBucketSize;
		// Nodes built without a dataset, such as the tree root, carry no point; addToTree and
		// search only read the points of the nodes being inserted or visited as children.
		value = null;
		evaluator = metricEval;
		mathCompare = mathEval;
		initialise();
	}

	//--- KD_TreeNode.
	////------------------------------------------------------------------
	public KD_TreeNode(String theName, int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theName, theValueType);
		bucketSize = theBucketSize;
		value = null;
		evaluator = metricEval;
		mathCompare = mathEval;		
		initialise();
	}
	
	//--- KD_TreeNode.
	////------------------------------------------------------------------
	public KD_TreeNode(int theBucketSize, String theValueType, MetricDataset theValueList, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theValueType);
		bucketSize = theBucketSize;
		value = theValueList;
		evaluator = metricEval;
		mathCompare = mathEval;				
		initialise();
	}

	//--- KD_TreeNode.
	////------------------------------------------------------------------
	public KD_TreeNode(String theName, int theBucketSize, String theValueType, MetricDataset theValueList, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception {
		super(theName, theValueType);
		bucketSize = theBucketSize;
		value = theValueList;
		evaluator = metricEval;
		mathCompare = mathEval;		
		initialise();
	}

	//--- initialise.
	////------------------------------------------------------------------
	private void initialise() throws Exception {
		nodeStats = new NodeStats();
		if(mathCompare == null) {
			mathCompare = new SimpleMathCompare();
		}
	}

	//--- search.
	////------------------------------------------------------------------
	protected<T> void search(String nodeName, MetricDataset dataset, ArrayList<KD_TreeNode> kClosest, ArrayList<T> distances, int level, int k) throws Exception {
		//----- evaluate on current level.
		for(int i = 0; i < childNodeKeys.size(); i++) {
			// kClosest and distances are shared by every recursive call and kept index-aligned. A
			// child whose key equals nodeName is skipped, and a null nodeName skips none.
			String nodeKey = childNodeKeys.get(i);
			if(nodeName == null || nodeName.equals(nodeKey) == false) {			
				KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
				MetricDataset ds1 = MetricDataset.toDataset(dataset.getFirstValue());
				MetricDataset ds2 = MetricDataset.toDataset(childNode.value.getFirstValue());
				@SuppressWarnings("unchecked")				
				T distance = (T)evaluator.evaluate(ds1, ds2).getValue();
				// The first k children seen are taken without condition; after that, a child only
				// replaces the worst entry, found by scanning distances with evaluator.isBetter.
				if(kClosest.size() < k) {
					kClosest.add(childNode);
					distances.add(distance);
				} else {
					//----- identify max distance.
					Object maxDist = null;
					int bestIndex = -1;
					for(int j = 0; j < distances.size(); j++) {
						Object nextDist = distances.get(j);
						if(maxDist == null) {
							maxDist = nextDist;
							bestIndex = j;
						} else if(evaluator.isBetter(valueType, maxDist, nextDist) == false) {
							maxDist = nextDist;
							bestIndex = j;
						}
					}
					//----- assess max distance.
					if(evaluator.isBetter(valueType, maxDist, distance) == true) {
						// Removing at the same index from both lists and then appending to both
						// keeps each node paired with its distance.
						kClosest.remove(bestIndex);
						kClosest.add(childNode);
						distances.remove(bestIndex);
						distances.add(distance);
					}
				}
			}
		}
		//----- evaluate next.
		int dim = (level + 1) % ((double[])dataset.getFirstValue()).length;
		Object dimValue = ((double[])dataset.getFirstValue())[dim];
		ArrayList<KD_TreeNode> nextLevel = new ArrayList<KD_TreeNode>();
		for(int i = 0; i < childNodeKeys.size(); i++) {
			String nodeKey = childNodeKeys.get(i);
			KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
			// Leaf children were already scored above; only children that have their own children
			// can be descended into.
			if (childNode.hasChildNodes() == true) {
				Object dimValue2 = childNode.nodeStats.maxValue;
				// The comparison uses the Double type name, not valueType. A child is descended
				// into when isBetter does not rank dimValue better than the child's recorded
				// maxValue.
				if(evaluator.isBetter(Double.class.getName(), dimValue, dimValue2) == false) {
					nextLevel.add(childNode);
				}
			}	
		}
		// If no child qualified, one child that has children is still chosen, using the same
		// isBetter scan as the worst-distance search above, so the search keeps going down
		// whenever deeper nodes exist.
		if(nextLevel.isEmpty() == true) {
			//----- choose child node with max dim value.
			Object maxDist = null;
			int bestIndex = -1;
			for(int i = 0; i < childNodeKeys.size(); i++) {
				String nodeKey = childNodeKeys.get(i);
				KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
				if (childNode.hasChildNodes() == true) {
					Object dimValue2 = childNode.nodeStats.maxValue;
					if(maxDist == null) {
						maxDist = dimValue2;
						bestIndex = i;
					} else if(evaluator.isBetter(valueType, maxDist, dimValue2) == false) {
						maxDist = dimValue2;
						bestIndex = i;
					}
				}	
			}
			// bestIndex stays -1 when no child has children, which ends the recursion at this
			// node.
			if(bestIndex >= 0) {
				String nodeKey = childNodeKeys.get(bestIndex);
				KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
				nextLevel.add(childNode);
			}
		}	
		//----- evaluate on next level.
		for(int i = 0; i < nextLevel.size(); i++) {
			KD_TreeNode childNode = nextLevel.get(i);
			childNode.search(nodeName, dataset, kClosest, distances, (level+1), k);
		}
	}
	
	//--- utility methods.
	////------------------------------------------------------------------
	protected boolean addToTree(KD_TreeNode treeNode, KD_TreeNode levelNode, int level) throws Exception {
		// Example with bucketSize 2 and 2-element points: at level 0 the coordinate is index 1, so
		// {1.0, 4.0} is placed by its 4.0 among the root's first two children. A third point goes
		// to the child chosen by getBestMatchNode and is placed there at level 1 using index 0.
		boolean added = false;

		int dim = (level + 1) % ((double[])treeNode.value.getFirstValue()).length;
		Object treeValue = ((double[])treeNode.value.getFirstValue())[dim];
		
		if(levelNode.childNodeKeys.size() < bucketSize) {
			int index = getBestMatchIndex(treeValue, levelNode, dim);
			if(index >= 0) {
				// getBestMatchIndex returns a position from 0 up to the child count, so the insert
				// keeps the bucket sorted, and the stats widen to include the new coordinate.
				added = levelNode.addChildNode(treeNode, index);
				levelNode.updateNodeStats(treeValue);
			}
		} else {
			KD_TreeNode nextNode = levelNode.getBestMatchNode(treeValue, level);
			added = addToTree(treeNode, nextNode, (level+1));
			
		}
		
		return(added);
	}
	
	protected KD_TreeNode getBestMatchNode(Object treeValue, int level) throws Exception {
		// Picks the child to descend into in three passes. First comes the first child whose
		// recorded [min, max] contains treeValue, or a child without stats whose own coordinate is
		// above treeValue; then the child just before the first one whose min exceeds treeValue;
		// finally the last child. Example: with ranges A[1,3] and B[5,8], treeValue 4 falls to the
		// second pass and picks A, while treeValue 9 reaches the last pass and picks B.
		KD_TreeNode bestMatch = null;

		for(int i = 0; bestMatch == null && i < childNodeKeys.size(); i++) {
			String nodeKey = childNodeKeys.get(i);	
			KD_TreeNode treeNode = (KD_TreeNode)childNodes.get(nodeKey);
			if(treeNode.nodeStats.isEmpty() == false) {
				if(mathCompare.mathCompare(valueType, treeValue, treeNode.nodeStats.minValue, "GE") == true
					&& mathCompare.mathCompare(valueType, treeValue, treeNode.nodeStats.maxValue, "LE") == true) {
					bestMatch = treeNode;
				}
			} else {
				int dim = (level + 1) % ((double[])treeNode.value.getFirstValue()).length;
				Object nextValue = ((double[])treeNode.value.getFirstValue())[dim];
				if(mathCompare.mathCompare(valueType, treeValue, nextValue, "LT") == true) {
					bestMatch = treeNode;
				}
			}
		}
		if(bestMatch == null) {
			//----- get child preceding the first one with min value above treeValue.
			KD_TreeNode treeNode = null;
			for(int i = 0; bestMatch == null && i < childNodeKeys.size(); i++) {
				KD_TreeNode prevNode = treeNode;
				String nodeKey = childNodeKeys.get(i);	
				treeNode = (KD_TreeNode)childNodes.get(nodeKey);
				if(prevNode == null) {
					// The first child has no predecessor, so it is chosen itself when treeValue is
					// below its min.
					prevNode = treeNode;
				}
				if(treeNode.nodeStats.isEmpty() == false) {
					if(mathCompare.mathCompare(valueType, treeValue, treeNode.nodeStats.minValue, "LT") == true)  {
						bestMatch = prevNode;
					}
				}
			}
		}
		if(bestMatch == null) {// --- current value is higher than all child nodes.
			String nodeKey = childNodeKeys.get(childNodeKeys.size()-1);	
			bestMatch = (KD_TreeNode)childNodes.get(nodeKey);
		}
		return(bestMatch);
	}
	
	protected int getBestMatchIndex(Object treeValue, KD_TreeNode dimNode, int dim) throws Exception {
		//----- get first entry higher than treeValue.
		int bestIndex = -1;
		boolean posFound = false;
		for(int i = 0; posFound == false && i < dimNode.childNodeKeys.size(); i++) {
			String nextKey = dimNode.childNodeKeys.get(i);	
			KD_TreeNode nextNode = (KD_TreeNode)dimNode.childNodes.get(nextKey);
			Object nextValue = ((double[])nextNode.value.getFirstValue())[dim];
			if(mathCompare.mathCompare(valueType, treeValue, nextValue, "LT") == true) {
				bestIndex = i;
				posFound = true;
			}					
		}
		if(bestIndex < 0) {// --- current value is higher than all child nodes.
			bestIndex = dimNode.childNodeKeys.size();
		}
		return(bestIndex);
	}

	protected void updateNodeStats(Object dimValue) throws Exception {
		// A null bound counts as unset, so the first value sets both min and max.
		if(nodeStats.minValue == null || mathCompare.mathCompare(valueType, dimValue, nodeStats.minValue, "LT") == true) {
			nodeStats.minValue = dimValue;
		}
		if(nodeStats.maxValue == null || mathCompare.mathCompare(valueType, dimValue, nodeStats.maxValue, "GT") == true) {
			nodeStats.maxValue = dimValue;				
		}		
	}
	
	//--- other methods.
	////------------------------------------------------------------------
	public void setBucketSize(int theBucketSize) {
		bucketSize = theBucketSize;
	}
	
	public int getBucketSize() {
		return(bucketSize); 
	}
	
	public void setNodeStats(NodeStats theNodeStats) {
		nodeStats = theNodeStats;
	}
	
	public NodeStats getNodeStats() {
		return(nodeStats); 
	}

	public void setMetricEvaluator(FunctionMetric theEvaluator) {
		evaluator = theEvaluator;
	}

	/**
	 * Unlike the constructors, a null passed here is kept, since the SimpleMathCompare default is
	 * applied only in initialise.
	 */
	public void setMathEvaluator(EvaluateMathDef theEvaluator) {
		mathCompare = theEvaluator;
	}
    
	public String getMetricEvaluatorClass() {
		if(evaluator != null) {
			return(evaluator.getClass().toString());
		}
		return(null);
	}

	public String getMathEvaluatorClass() {
		if(mathCompare != null) {
			return(mathCompare.getClass().toString());
		}
		return(null);
	}
    
	//--- clone.
	////------------------------------------------------------------------    
    public Object clone() {
    	KD_TreeNode cloneTree;
		try {
			// The copy shares its child nodes with this node through a shallow map clone. Its
			// nodeStats are new and unset, because the constructor calls initialise and the stats
			// are not copied.
			cloneTree = new KD_TreeNode(name, bucketSize, valueType, value, evaluator, mathCompare);
			cloneTree.parent = parent;
			cloneTree.count = count;
			cloneTree.childNodes = (HashMap)childNodes.clone();
	    	    
		} catch (Exception ex) {
			cloneTree = null;
			ExceptionHandler.handleException(logger, "Error", "clone", null, ex);			
		}
   		return(cloneTree);
    }
}
