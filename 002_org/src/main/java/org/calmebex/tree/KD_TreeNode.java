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

/**
* This class represents a KD Tree Node structure
*
*/
public class KD_TreeNode extends TreeNode
{
	// Class attributes
    private static final Logger logger = LoggerHandler.getLogger(KD_TreeNode.class.getName());
	//Initialise Logger debug to false as default
	static { logger.setDebug(false);}
	protected int bucketSize = 0;
	protected NodeStats nodeStats;
	protected EvaluateMathDef mathCompare;
	protected FunctionMetric evaluator;
	
	/**
	* Create a KD_Tree Node instance.
	* @param theBucketSize the maximum number of children for each tree node
	* @param theValueType the normalised value type for use in the Evaluators
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes
	*/
	public KD_TreeNode(int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theValueType);		
		bucketSize = theBucketSize;
		// Name-only nodes hold no value, so search skips them as candidates. Nodes added as
		// children must have a value, because insertion reads it.
		value = null;
		evaluator = metricEval;
		mathCompare = mathEval;
		initialise();
	}
	
	/**
	* Create a KD_Tree Tree instance.
	* @param theName the name to be associated with this Tree Node
	* @param theBucketSize the maximum number of children for each tree node
	* @param theValueType the normalised value type for use in the Evaluators
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes
	*/
	public KD_TreeNode(String theName, int theBucketSize, String theValueType, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theName, theValueType);		
		bucketSize = theBucketSize;
		value = null;
		evaluator = metricEval;
		mathCompare = mathEval;
		initialise();
	}
	
	/**
	* Create a new Tree Node instance with a specified value
	* @param theBucketSize The constant bucketSize for use in the tree if this is a root Tree Node
	* @param theValueType The data value type held by the Node
	* @param theValueList The values the node represents
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes
	*/	
	public KD_TreeNode(int theBucketSize, String theValueType, MetricDataset theValueList, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theValueType);		
		bucketSize = theBucketSize;
		value = theValueList;
		evaluator = metricEval;
		mathCompare = mathEval;
		initialise();
	}
	
	/**
	* Create a new Tree Node instance with a specified value
	* @param theName The name of the Tree Node
	* @param theBucketSize The constant bucketSize for use in the tree if this is a root Tree Node
	* @param theValueType The data value type held by the Node
	* @param theValueList The values the node represents
	* @param metricEval A FunctionMetric class instance for evaluating node values
	* @param mathEval A EvaluateMathDef instance for making math comparisons between values when evaluating nodes
	*/	
	public KD_TreeNode(String theName, int theBucketSize, String theValueType, MetricDataset theValueList, FunctionMetric metricEval, EvaluateMathDef mathEval) throws Exception
	{
		super(theName, theValueType);		
		bucketSize = theBucketSize;
		value = theValueList;
		evaluator = metricEval;
		mathCompare = mathEval;
		initialise();
	}	
	
	/**
	* Class init for initialising the class variables to a default state.
	*/
	private void initialise() throws Exception
	{
		// Each node gets its own NodeStats, starting with null min and max.
		nodeStats = new NodeStats();
		
		//If no mathEval has been passed use basic instance
		if(mathCompare == null)
			mathCompare = new SimpleMathCompare();
	}
	
	/**
	* Perform a search for the closest KD_TreeNodes using the passed in dataType
	* @param dsNode The name of the node to simulate a search from (NULL = Root node)
	* @param dataType The array containing the Dataset/Datatype for use in the search
	* @param kClosest The list of Tree Node's that represent the k Nodes for the search 
	* @param distances The corresponding list of distances from the chosen Dataset values to the treeNodes matched
	* @param level The current level depth of the search Dimension
	* @param k The number of nearest Nodes to return
	*/
	protected <T> void search(String dsNode, MetricDataset dataType, ArrayList<KD_TreeNode> kClosest, ArrayList<T> distances, int level, int k) throws Exception 
	{
		// Each top-level search starts with an empty alreadySearched list.
		search(dsNode, dataType, kClosest, distances, level, k, new ArrayList<String>());
	}
	
	/**
	* Perform a search for the closest KD_TreeNodes using the passed in dataType
	* @param dsNode The name of the node to simulate a search from (NULL = Root node)
	* @param dataType The array containing the Dataset/Datatype for use in the search
	* @param kClosest The list of Tree Node's that represent the k Nodes for the search
	* @param distances The corresponding list of distances from the chosen Dataset values to the treeNodes matched 
	* @param level The current level depth of the search Dimension
	* @param k The number of nearest Nodes to return
	* @param alreadySearched A list of nodes that have already been searched based on the node search
	*/	
	private <T> void search(String dsNode, MetricDataset dataType, ArrayList<KD_TreeNode> kClosest, ArrayList<T> distances, int level, int k, ArrayList<String> alreadySearched) throws Exception 
	{
		//Evaluate this node unless it is the node the search starts from or it holds no value
		if((dsNode == null 	|| !dsNode.equals(name)) && value != null)
		{		
			// Only the first value of the query and of this node is compared.
			MetricDataset ds1 = MetricDataset.toDataset(dataType.getFirstValue());
			MetricDataset ds2 = MetricDataset.toDataset(value.getFirstValue());
			
			// This is an unchecked cast. distances holds whatever the metric returns, and only
			// isBetter is applied to it.
			T distance = (T)evaluator.evaluate(ds1, ds2).getValue();
			
			//If we don't have k locations to update just add this node along with the distance
			if(kClosest.size() < k)
			{
				kClosest.add(this);
				distances.add(distance);
			}
			else
			{
				Object maxDist = null;
				int bestIndex = -1;
				// After this scan, bestIndex points at the entry that isBetter ranks below all
				// others, which is the one to evict.
				for (int j=0; j<distances.size(); j++) 
				{
					Object nextDist = distances.get(j);
					
					if(maxDist == null)
					{
						maxDist = nextDist;
						bestIndex = j;	//Initialise for first element
					}
					//Check to whether this is a better match based on the metric type and last best match
					else if (!evaluator.isBetter(valueType, maxDist, nextDist))
					{
						maxDist = nextDist;
						bestIndex = j;
					}
				}
				
				//Now check if the new distance is better then the maximum distance found and replace Node in the closest list
				if (evaluator.isBetter(valueType, maxDist, distance))
				{
					// Removing the same index from both lists and appending to both keeps kClosest
					// and distances parallel. Index j in one always matches index j in the other,
					// and neither is ordered by distance.
					kClosest.remove(bestIndex);
					kClosest.add(this);
						
					distances.remove(bestIndex);
					distances.add(distance);
				}
			}
		}
				
		//Determine what dimension we are searching, essentially one dim value 
		int dim = (level + 1) % ((double[])dataType.getFirstValue()).length;
		Object dimValue = ((double[])dataType.getFirstValue())[dim];
		
		//Loop over all children and see if they are within the match values for this dimension
		ArrayList<KD_TreeNode> nextLevel = new ArrayList<KD_TreeNode>();
		for (int i=0; i<childNodeKeys.size(); i++) 
		{
			String nodeKey = childNodeKeys.get(i);
		
			//If node hasn't yet been searched check for it's validity in becoming a parent node
			if(!alreadySearched.contains(nodeKey))
			{
				//Check collision with the dimension value and the dim coords of the child nodes
				KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
				
				//Grab the point nearest the search values within the child's NodeStats range on this dimension
				double[] rangePoint = ((double[])dataType.getFirstValue()).clone();
				// Compares as Double regardless of valueType, matching the double[] coordinates of
				// the query.
				if(mathCompare.mathCompare(Double.class.getName(), dimValue, childNode.nodeStats.minValue, "LT"))
					rangePoint[dim] = ((Number)childNode.nodeStats.minValue).doubleValue();
				else if(mathCompare.mathCompare(Double.class.getName(), dimValue, childNode.nodeStats.maxValue, "GT"))
					rangePoint[dim] = ((Number)childNode.nodeStats.maxValue).doubleValue();
				Object dimDist = evaluator.evaluate(MetricDataset.toDataset(dataType.getFirstValue()), MetricDataset.toDataset(rangePoint)).getValue();

				//Follow the child unless k nodes are found that are all better than the distance to its range
				boolean follow = kClosest.size() < k;
				// One kept distance that is not better than dimDist is enough to follow the child.
				for (int j=0; !follow && j<distances.size(); j++)
					follow = !evaluator.isBetter(valueType, dimDist, distances.get(j));
				if(follow)
				{
					nextLevel.add(childNode);
				}
			}
		}
		
		//If there are no nodes that encapsulate that range then pick the lowest match
		if(nextLevel.isEmpty())
		{
			// When every child was pruned, one unsearched child is still followed, chosen by the
			// same isBetter scan over maxValue. So the search keeps descending while unsearched
			// children remain.
			Object maxDist = null;
			int bestIndex = -1;
			for (int j=0; j<childNodeKeys.size(); j++) 
			{
				String nodeKey = childNodeKeys.get(j);
			
				//If node hasn't yet been searched check for it's validity in becoming a parent node
				if(!alreadySearched.contains(nodeKey))
				{
					//Check collision with the dimension value and the dim coords of the child nodes
					KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);
					
					//Grab the max value from the child's NodeStats
					Object dimValue2 = childNode.nodeStats.maxValue;

					if(maxDist == null)
					{
						maxDist = dimValue2;
						bestIndex = j;	//Initialise for first element
					}
					//Check to whether this is a better match based on the metric type and last best match
					else if (!evaluator.isBetter(valueType, maxDist, dimValue2))
					{
						maxDist = dimValue2;
						bestIndex = j;
					}					
				}
			}
			
			//If we have found a good index pick this as our sole node for that level
			if(bestIndex >= 0)
			{
				String nodeKey = childNodeKeys.get(bestIndex);
				KD_TreeNode childNode = (KD_TreeNode)childNodes.get(nodeKey);				
				nextLevel.add(childNode);
			}
		}
			
		//For the nodes on the next level continue the search
		for (int i=0; i<nextLevel.size(); i++) 
		{
			KD_TreeNode childNode = (KD_TreeNode)nextLevel.get(i);

			if (!alreadySearched.contains(childNode.name)) 
			{
				// Marking before recursing means a node reached twice is searched once, since this
				// list is shared by the whole search. dsNode is passed down unchanged, so the
				// start node is skipped at any depth.
				alreadySearched.add(childNode.name);

				//Continue search 
				childNode.search(dsNode, dataType, kClosest, distances, level + 1, k, alreadySearched);
			}
		}
	}
	
	/**
	* Add a new KD_TreeNode to the passed in KD_TreeNode Tree
	* @param treeNode The new KD_TreeNode to add to the Tree
	* @param levelNode The child node to check for adding the new treeNode to
	* @param level The current level of the current Tree
	* @return boolean TRUE if added
	*/
	protected boolean addToTree(KD_TreeNode treeNode, KD_TreeNode levelNode, int level) throws Exception
	{
		boolean added = false;

		//Determine what dimension we are searching, essentially one dim value
		int dim = (level + 1) % ((double[])treeNode.value.getFirstValue()).length;
		Object treeValue = ((double[])treeNode.value.getFirstValue())[dim];
		
		//If there are less then BucketSize children just add this node to child nodes
		if(levelNode.childNodeKeys.size() < bucketSize)
		{
			//Now add the new node to the child node at the specified level at the correct position index
			int index = getBestMatchIndex(treeValue, levelNode, dim);
			
			if(index >= 0)
			{	
				added = levelNode.addChildNode(treeNode, index);			
				
				//After adding at the child onto the last set of childNodes, start its stats with its value on this dimension
				treeNode.updateNodeStats(treeValue);
			}
		}
		//Else there are more then BucketSize children, continue adding to that Node
		else
		{
			//Determine the best node from the child nodes to add this node to using a best match
			KD_TreeNode nextNode = levelNode.getBestMatchNode(treeValue, level + 1);
			
			//Widen that node's stats to the value placed under it
			nextNode.updateNodeStats(treeValue);
						
			//Continue to search down the tree until a add is made
			added = addToTree(treeNode, nextNode, level + 1);
		}
		
		return added;
	}
	
	/**
	* Find a KD_TreeNode to use a parent for the new KD_TreeNode
	* @param treeValue The value to compare with the ChildNodes of this Node
	* @param level The current level of the current Tree
	* @return KD_TreeNode The matched Node
	*/
	protected KD_TreeNode getBestMatchNode(Object treeValue, int level) throws Exception
	{
		// Three passes pick the child. The first is the child whose range holds the value. Next is
		// the child before the first range starting above it. Last is the final child. With ranges
		// [1,3], [5,8] and [10,12], the values 2, 4 and 0 pick [1,3], 9 picks [5,8] and 13 picks
		// [10,12]. The result is null only when there are no children.
		KD_TreeNode bestMatch = null;
	
		//First check if the new treeValue is within the range of a child Nodes
		int i;
		for (i=0; bestMatch == null && i<childNodeKeys.size(); i++) 
		{
			String nodeKey = childNodeKeys.get(i);
		
			//Now see if the check the treeValue is within the min max range for that node
			KD_TreeNode treeNode = (KD_TreeNode)childNodes.get(nodeKey);

			//If NodeStats max and min are filled simply check that treeValue sits within that range
			if(!treeNode.nodeStats.isEmpty())
			{
				//First check that the treeValue is greater or equal to the minValue
				if(mathCompare.mathCompare(valueType, treeValue,treeNode.nodeStats.minValue, "GE"))
				{
					//Now check that the treeValue is less or equal to the maxValue of the child treeNode
					if(mathCompare.mathCompare(valueType, treeValue, treeNode.nodeStats.maxValue, "LE"))
					{
						bestMatch = treeNode;
					}
				}
			}
			//Else if those range values are empty compare the first sorted value in the child treeNode to the matching treeValue dimension
			else
			{
				//Determine what dimension we are searching, essentially one dim value
				int dim = (level + 1) % ((double[])treeNode.value.getFirstValue()).length;
				// This local shadows the field value. A child without stats is chosen when
				// treeValue lies below this coordinate.
				Object value = ((double[])treeNode.value.getFirstValue())[dim];

				//Now check if the treeValue is less then the treeNodes first value
				if(mathCompare.mathCompare(valueType, treeValue, value, "LT"))
				{
					bestMatch = treeNode;
				}
			}
		}
		
		//If no match has yet been found loop a second time to determine the first range location a tree could go into
		if(bestMatch == null)
		{
			KD_TreeNode treeNode = null;
			
			for (i=0; bestMatch == null && i<childNodeKeys.size(); i++) 
			{
				KD_TreeNode prevNode = treeNode;
				
				String nodeKey = childNodeKeys.get(i);
				treeNode = (KD_TreeNode)childNodes.get(nodeKey);		
				
				// The first child has no predecessor, so a value below every range goes to the
				// first child.
				if(prevNode == null)
					prevNode = treeNode;
			
				//If NodeStats max and min are filled simply check that treeValue is less then nodeStats minValue
				if(!treeNode.nodeStats.isEmpty())
				{
					//Now check if the treeValue is less then the treeNodes first value
					if(mathCompare.mathCompare(valueType, treeValue, treeNode.nodeStats.minValue, "LT"))
					{
						bestMatch = prevNode;
					}
				}
			}
		}
		
		//If no best match is made assume the last one is our choice
		if(bestMatch == null && !childNodeKeys.isEmpty())
		{
			String nodeKey = (String)childNodeKeys.get(childNodeKeys.size()-1);
			bestMatch = (KD_TreeNode)childNodes.get(nodeKey);	
		}
		
		return bestMatch;
	}
	
	/**
	* Find the appropriate index to use in adding the child onto the childNode ArrayList
	* @param treeValue The value to compare with the ChildNodes of this Node
	* @param levelNode The node whose children are compared
	* @param dim The dimension of the values to compare
	* @return int The index to add the child at
	*/
	protected int getBestMatchIndex(Object treeValue, KD_TreeNode levelNode, int dim) throws Exception
	{
		//Now add the new node to the child node at the specified level at the correct position index
		int bestIndex = -1;
		boolean posFound = false;
		// Insert before the first child whose coordinate on dim is strictly greater, so children
		// stay ascending on dim and equal values go after existing ones. Children at 2, 5 and 9
		// with value 5 give index 2. The returned index is never negative.
		for (int i=0; !posFound && i<levelNode.childNodeKeys.size(); i++) 
		{
			String nextKey = levelNode.childNodeKeys.get(i);
			KD_TreeNode nextNode = (KD_TreeNode)levelNode.childNodes.get(nextKey);
			Object nextValue = ((double[])nextNode.value.getFirstValue())[dim];

			//Now see if the check the treeValue is less then this nextValue, add at this location if so.
			if(mathCompare.mathCompare(valueType, treeValue, nextValue, "LT"))
			{
				bestIndex = i;
				posFound = true;
			}
		}
		
		//If no index is specified as yet just add to end
		if(bestIndex < 0)
		{
			bestIndex = levelNode.childNodeKeys.size();
		}
		
		return bestIndex;		
	}
	
	/**
	* Update the NodeStats attribute with min and max values from passed in dimValue
	* @param dimValue The value to check against NodeStats object
	*/
	protected void updateNodeStats(Object dimValue) throws Exception
	{
		//Now update the min and max values if different
		
		//If the dim value is less then the minValue replace minValue
		if(nodeStats.minValue == null || mathCompare.mathCompare(valueType, dimValue, nodeStats.minValue, "LT"))
		{
			// A null bound means empty stats, so the first call sets both. The values 4, 2 and 7
			// give [2, 7].
			nodeStats.minValue = dimValue;
		}
		
		//If the dim value is larger then the maxValue replace maxValue
		if(nodeStats.maxValue == null || mathCompare.mathCompare(valueType, dimValue, nodeStats.maxValue, "GT"))
		{
			nodeStats.maxValue = dimValue;
		}
	}
	
	/**
	* Set the BucketSize that the KD Tree will organise itself to
	* @param theBucketSize the new constant size of each dim within the KD_TreeNodes
	*/
	public void setBucketSize(int theBucketSize) 
	{
		// Affects later adds only. Nodes already holding more children keep them.
		bucketSize = theBucketSize;
	}

	/**
	* Get the BucketSize that the KD Tree will organise itself to.
	* @return Integer The bucketSize for this Tree
	*/
	public int getBucketSize() 
	{
		return bucketSize;
	}

	/**
	* Set the NodeStats object
	* @param theNodeStats the stats object that includes min and max information
	*/
	public void setNodeStats(NodeStats theNodeStats) 
	{
		nodeStats = theNodeStats;
	}
	
	/**
	* Get the NodeStats object
	* @return NodeStats The current NodeStats object that includes min and max information
	*/
	public NodeStats getNodeStats() 
	{
		return nodeStats;
	}
	
	/**
	* Set the MetricEvaluator Math Comparison object
	* @param theEvaluator The MetricEvaluator Math Comparison instance to be used for this Dataset
	*/
	public void setMetricEvaluator(FunctionMetric theEvaluator) 
	{
		evaluator = theEvaluator;
	}

	/**
	* Set the Math Comparison object
	* @param theEvaluator the Math Comparison instance to be used for this Dataset
	*/
	public void setMathEvaluator(EvaluateMathDef theEvaluator) 
	{
		mathCompare = theEvaluator;
	}

	/**
	* Get the FunctionMetric Evaluator name associated with the Node
	* @return String The class name of the FunctionMetric instance associated with the Node
	*/	
	public String getMetricEvaluatorClass()
	{
		if(evaluator != null)
		{
			// Class.toString prefixes the name with "class " or "interface ".
			return evaluator.getClass().toString();
		}
		
		return null;				
	}

	/**
	* Get the Math Evaluator name associated with the Node
	* @return String The class name of the Math instance associated with the Node
	*/	
	public String getMathEvaluatorClass()
	{
		if(mathCompare != null)
		{
			return mathCompare.getClass().toString();
		}
		
		return null;				
	}

	/**
	* This method is used to create a clone copy of this Tree Node
	* @return A new object that is a copy of this TreeNode object
	**/
	@Override
	public Object clone()
	{
		//Clone the Tree's attributes and Children
		KD_TreeNode cloneTree;
		try
		{
			cloneTree = new KD_TreeNode(name, bucketSize, valueType, value, evaluator, mathCompare);
			cloneTree.parent = parent;
			cloneTree.count = count;			
			// HashMap.clone is shallow: children, evaluator and mathCompare are shared with the
			// original.
			cloneTree.childNodes = (HashMap)childNodes.clone();
			cloneTree.childNodeKeys = new ArrayList<String>(childNodeKeys);
			cloneTree.nodeStats.minValue = nodeStats.minValue;
			cloneTree.nodeStats.maxValue = nodeStats.maxValue;
		}
		catch(Exception ex)
		{
			cloneTree = null;
			// The handler's result is not thrown, so a failure returns null.
			ExceptionHandler.handleException(logger, "Error", "clone", null, ex);
		}
		
		return cloneTree;
	}
	
}
