package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.functs.FunctionMetric;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;

/**
* This class represents a simple KD Tree
*
*/
public class KD_Tree extends KD_TreeNode
{
	// Class attributes
    private static final Logger logger = LoggerHandler.getLogger(KD_Tree.class.getName());
	//Initialise Logger debug to false as default
	static { logger.setDebug(false);}

	/**
	* Create a KD_Tree instance with a value type and a BucketSize
	* @param theBucketSize the maximum number of children for each tree node
	* @param theValueType the normalised value type for use in the Evaluators
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes
	*/
	public KD_Tree(int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theBucketSize, theValueType, metricEval, mathEval);
		initialise();
	}
	
	/**
	* Create a new KD_Tree Tree instance.
	* @param theName the name of the root Tree Node
	* @param theBucketSize the maximum number of children for each tree node
	* @param theValueType the normalised value type for use in the Evaluators
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes 
	*/
	public KD_Tree(String theName, int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theName, theBucketSize, theValueType, metricEval, mathEval);
		initialise();
	}
	
	/**
	* Class init for initialising the class variables to a default state.
	*/
	private void initialise()
	{
		
	}
	
	/**
	* Lookup the closest Tree Nodes for a passed in dataType array
	* @param dsNode The name of the node to simulate a search from (NULL = Root node)
	* @param dataType The array containing the Dataset/Datatype for use in the search
	* @param k The number of nearest Nodes to return
	* @return ArrayList The list of KD_TreeNode objects related to the search
	*/
	public ArrayList<KD_TreeNode> search(String dsNode, MetricDataset dataType, int k) throws Exception 
	{		
		try
		{
			//Create a new Dataset to contain the closest results
			ArrayList<KD_TreeNode> kClosest = new ArrayList<KD_TreeNode>();		
			// Holds the distance of each entry in kClosest at the same index. It is dropped here,
			// so callers get nodes that are not sorted by distance.
			ArrayList<?> kClosestValues = new ArrayList<>();
		
			// Searching starts at level 0, so children of the root are tested on dimension 1 % n
			// of the query. This is the same dimension add uses when placing them under the root.
			search(dsNode, dataType, kClosest, kClosestValues, 0, k);
			
			return kClosest;
		}
		catch(Exception ex)
		{
			throw ExceptionHandler.handleException(logger, "Error", "search", null, ex);
		}		
	}	
	
	/**
	* Add a new KD_TreeNode for the passed in Dataset
	* @param treeNode The new KD_TreeNode to add to the Tree
	* @return boolean TRUE if added
	*/
	public boolean add(KD_TreeNode treeNode) throws Exception
	{		
		// Insertion starts at this root with level 0. The root holds no value, so search never
		// returns it as a match.
		return addToTree(treeNode, this, 0);
	}	

	/**
	* Clear the complete Tree structure removing all children.
	*/
	public void clearTree()
	{
		childNodes.clear();
	}
	
	/**
	* Return a String representation of the tree
	* @return String representation of Tree and Child Trees
	*/
	@Override
	public String toString()
	{
		StringBuilder treeDescr = new StringBuilder();
		
		treeDescr.append("Root Tree Name: ").append(name);
		
		//Now add all the children
		ArrayList<String> traversed = new ArrayList<String>();
		// The root's name is in traversed before any child is printed.
		traversed.add(name);
		// Children are walked in HashMap iteration order, which need not match the ordered
		// childNodeKeys.
		ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values());
		for (int i = 0; i < childTrees.size(); i++)
		{
			KD_TreeNode childNode = (KD_TreeNode)childTrees.get(i);		
			treeDescr.append(toString(childNode, "  ", traversed));
		}
		
		return treeDescr.toString();
	}
	
	/**
	* This method is used to create a clone copy of this Tree
	* @return A new object that is a copy of this Tree
	**/
	@Override
	public Object clone()
	{
		//Clone the Tree's attributes and Children
		KD_Tree cloneTree;
		try
		{
			cloneTree = new KD_Tree(name, bucketSize, valueType, evaluator, mathCompare);
			cloneTree.parent = parent;
			cloneTree.count = count;
			// HashMap.clone is shallow: the clone gets its own map and key list but shares the
			// child node objects with this tree.
			cloneTree.childNodes = (HashMap)childNodes.clone();
			cloneTree.childNodeKeys = new ArrayList<String>(childNodeKeys);
			// The constructor already gave the clone a fresh NodeStats, so only the two bounds are
			// copied across.
			cloneTree.nodeStats.minValue = nodeStats.minValue;
			cloneTree.nodeStats.maxValue = nodeStats.maxValue;
		}
		catch(Exception ex)
		{
			// The handler's result is not thrown here, so a failed clone returns null to the
			// caller.
			cloneTree = null;
			ExceptionHandler.handleException(logger, "Error", "clone", null, ex);
		}
		
		return cloneTree;
	}
}
