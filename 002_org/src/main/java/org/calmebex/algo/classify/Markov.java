package org.calmebex.algo.classify;

import java.util.ArrayList;

import org.calmebex.algo.AlgorithmLearn;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;
import org.calmebex.functs.FunctionLearn;
import org.calmebex.functs.learn.FunctionCount;
import org.calmebex.tree.Tree;
import org.calmebex.tree.TreeNode;
import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.exception.WriteMessageException;

/**
 * The model is a Tree whose root children are states. Each state's children are the states seen to
 * follow it, each with a count kept by evalMetric.
 */
public class Markov extends AlgorithmLearn {
	private static final Logger logger = LoggerHandler.getLogger(Markov.class.getName());

	protected int breadth;
	protected int depth;

	/**
	 * setModel stores the given tree as it is, and train replaces it.
	 */
	protected Tree markovModel; //for states/tokens markov
	
	static {
		logger.setDebug(false);
	}
	
	public Markov() throws Exception {
		super(new FunctionCount());
		initialise();
	}
	
	public Markov(String thisValueType) throws Exception {
		super(thisValueType, new FunctionCount());
		initialise();
	}
	
	public Markov(String thisValueType, FunctionLearn thisEvalMetric) throws Exception {
		super(thisValueType, thisEvalMetric);
		initialise();
	}
	
	@Override
	protected void initialise() throws Exception {
		markovModel = new Tree("Markov", null);
	}
		
	/**
	 * Training always starts from an empty model. String values train word sequences, TreeNode
	 * values train trees, and values of any other type are ignored.
	 */
	@Override
	public ReplySet train(MetricDataset thisTrain) throws Exception {
		//remove existing markov
		markovModel = new Tree("Markov", null);
		
		valueType = thisTrain.getValueType();
		while (thisTrain.hasNextValue()) {
			Object nextValue = thisTrain.getNextValue();
			if (nextValue instanceof String) {
				trainText((String)nextValue);
			} else if (nextValue instanceof TreeNode) {
				trainTree((TreeNode)nextValue);
			}
		}
		return new ReplySet(new Boolean(true));
	}
	
	/**
	 * Builds first-order transitions: each normalised symbol is counted as a state, and from the
	 * second symbol on it is also counted as a child of the previous symbol's state. For the
	 * symbols the, cat, the, dog and a metric that adds its two values, the states are the 2, cat
	 * 1, dog 1 and the transitions are the to cat, cat to the, and the to dog.
	 */
	public void trainText(String thisDocument) throws Exception {
		String prevSymbol = null;
		ArrayList symbolList = TextHandler.singleListVec(thisDocument);
		for (int i=0; i<symbolList.size(); i++) {
			// Punctuation is stripped and case folded before matching, so "The" and "the," count
			// as one state.
			String thisSymbol = TextHandler.removeSymbols((String)symbolList.get(i), false).toLowerCase();
			TreeNode matchState = null;
			boolean found=false;
			ArrayList childKeys = markovModel.getChildNodeKeys();
			int j=0;
			
		    //COUNTER
		    //update counter and total counter
			//search for markov
		    //find state in markov
			while (!found && j<childKeys.size()) {
				String nextKey = (String)childKeys.get(j);
				TreeNode tempState = (TreeNode)markovModel.getChildNode(nextKey);
				if (mathCompare.mathCompare(valueType, tempState.getValue(), thisSymbol, "EQ")) {
					//update count
					ArrayList<Float> paramsList = new ArrayList();
					paramsList.add(new Float(tempState.getCount()));
					paramsList.add(new Float(1));
					MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
					tempState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
					matchState = tempState;
					found=true;
				}
				j++;
			}
			if (matchState == null) {
				matchState = new TreeNode(valueType, MetricDataset.toDataset(thisSymbol));
				ArrayList<Float> paramsList = new ArrayList();
				paramsList.add(new Float(matchState.getCount()));
				paramsList.add(new Float(1));
				MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
				matchState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
				markovModel.addChildNode(matchState);
			}
			
			//add this state to previous states next states
			
		    //TRANSITIONS
		    //update counter and total counter
			//search for higher order nextStates
		    //find stored nextState in storedState
			if (prevSymbol != null) {
				found=false;
				childKeys = markovModel.getChildNodeKeys();
				j=0;
				while (j<childKeys.size()) {
					String nextKey = (String)childKeys.get(j);
					TreeNode tempState = (TreeNode)markovModel.getChildNode(nextKey);
					if (mathCompare.mathCompare(valueType, tempState.getValue(), prevSymbol, "EQ")) {
						//does higher order symbol exist?
						ArrayList childNodeKeys = tempState.getChildNodeKeys();
						int k=0;
						while (!found && k<childNodeKeys.size()) {
							nextKey = (String)childNodeKeys.get(k);
							TreeNode nextStoredState = (TreeNode)tempState.getChildNode(nextKey);
							if (mathCompare.mathCompare(valueType, nextStoredState.getValue(), thisSymbol, "EQ")) {
								ArrayList<Float> paramsList = new ArrayList();
								paramsList.add(new Float(nextStoredState.getCount()));
								paramsList.add(new Float(1));
								MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
								nextStoredState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
								found=true;
							}
							k++;
						}
						if (!found) {
							TreeNode newStoredState = new TreeNode(valueType, MetricDataset.toDataset(thisSymbol));
							ArrayList<Float> paramsList = new ArrayList();
							paramsList.add(new Float(newStoredState.getCount()));
							paramsList.add(new Float(1));
							MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
							newStoredState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
							tempState.addChildNode(newStoredState);
						}
						// Only the first state matching prevSymbol takes the transition.
						break;
					}
					j++;
				}
			}
		    
			// The first symbol of a document has no predecessor and so adds no transition.
			prevSymbol = thisSymbol;
		}
	}
	
	/**
	 * Each top-level element becomes a state without a count change; only its descendants add
	 * counts and transitions.
	 */
	private void trainTree(TreeNode thisTree) throws Exception {
		//recursively traverses through sequence clustering and learns markov model
		
		ArrayList treeList = thisTree.getChildNodeKeys();
		for (int i=0; i<treeList.size(); i++) {
			String treeKey = (String)treeList.get(i);
			TreeNode thisElement = (TreeNode)thisTree.getChildNode(treeKey);
			
			//get start of markov model
			TreeNode matchState = null;
			boolean found=false;
			ArrayList childKeys = markovModel.getChildNodeKeys();
			int j=0;
			while (!found && j<childKeys.size()) {
				String nextKey = (String)childKeys.get(j);
				TreeNode tempState = (TreeNode)markovModel.getChildNode(nextKey);
				if (mathCompare.mathCompare(valueType, tempState.getValue(), thisElement.getValue(), "EQ")) {
					matchState = tempState;
					found=true;
				}
				j++;
			}
			if (matchState == null) {
				matchState = new TreeNode(valueType, MetricDataset.toDataset(thisElement.getValue()));
				markovModel.addChildNode(matchState);
			}
			
			//recurse on children
			//TODO should recurse on children/levels as why would you want all these in the same tree?
			//TODO is it the difference here due to setting up markov chain or training?
			childKeys = thisElement.getChildNodeKeys();
			for (j=0; j<childKeys.size(); j++) {
				treeKey = (String)childKeys.get(j);
				TreeNode tempState = (TreeNode)thisElement.getChildNode(treeKey);
				//set up first level of markov chain
				//training will be done on further levels
				trainTree(tempState, matchState);
			}
			
		}
	}
	
	/**
	 * Records thisTree as a state and as a transition below prevElement, adding thisTree's count
	 * rather than 1. Its children are then recorded below the transition node found here, so
	 * deeper levels nest along the path instead of under their own top-level state.
	 */
	private void trainTree(TreeNode thisTree, TreeNode prevElement) throws Exception {
		
		//save tree into markov model
		//TODO markov is actually only first level below state/root
		
		//get this element in markov chain
		TreeNode matchState = null;
		boolean found=false;
		ArrayList childKeys = markovModel.getChildNodeKeys();
		int i=0;
		while (!found && i<childKeys.size()) {
			String nextKey = (String)childKeys.get(i);
			TreeNode tempState = (TreeNode)markovModel.getChildNode(nextKey);
			if (mathCompare.mathCompare(valueType, tempState.getValue(), thisTree.getValue(), "EQ")) {
				//update count
				ArrayList<Float> paramsList = new ArrayList();
				paramsList.add(new Float(tempState.getCount()));
				paramsList.add(new Float(thisTree.getCount()));
				MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
				tempState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
				matchState = tempState;
				found=true;
			}
			i++;
		}
		if (matchState == null) {
			matchState = new TreeNode(valueType, MetricDataset.toDataset(thisTree.getValue()));
			//update count
			ArrayList<Float> paramsList = new ArrayList();
			paramsList.add(new Float(matchState.getCount()));
			paramsList.add(new Float(thisTree.getCount()));
			MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
			matchState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
			markovModel.addChildNode(matchState);
		}
		
		//get this element in markov chain/ sequence
		matchState = null;
		found=false;
		childKeys = prevElement.getChildNodeKeys();
		i=0;
		while (!found && i<childKeys.size()) {
			String nextKey = (String)childKeys.get(i);
			TreeNode tempState = (TreeNode)prevElement.getChildNode(nextKey);
			if (mathCompare.mathCompare(valueType, tempState.getValue(), thisTree.getValue(), "EQ")) {
				//update count
				ArrayList<Float> paramsList = new ArrayList();
				paramsList.add(new Float(tempState.getCount()));
				paramsList.add(new Float(thisTree.getCount()));
				MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
				tempState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
				matchState = tempState;
				found=true;
			}
			i++;
		}
		if (matchState == null) {
			matchState = new TreeNode(valueType, MetricDataset.toDataset(thisTree.getValue()));
			//update count
			ArrayList<Float> paramsList = new ArrayList();
			paramsList.add(new Float(matchState.getCount()));
			paramsList.add(new Float(thisTree.getCount()));
			MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
			matchState.setCount((Float)evalMetric.evaluate(paramsLearn).getValue());
			prevElement.addChildNode(matchState);
		}		
		
		//recurse on children
		//TODO useful for test on whole sequence so far or need to apply training just to this cluster/child of sequence?
		//TODO training is applied to existing cluster so why cant it be done to all nodes of cluster?
		ArrayList treeList = thisTree.getChildNodeKeys();
		for (i=0; i<treeList.size(); i++) {
			String treeKey = (String)treeList.get(i);
			TreeNode tempState = (TreeNode)thisTree.getChildNode(treeKey);
			//set up first level of markov chain
			//training will be done on further levels
			trainTree(tempState, matchState);
		}
	}
	
	public <T> ReplySet evaluate(T data) throws Exception{
		//user input string 
		MetricDataset ds = null;
		// A plain string is wrapped as a one-value String dataset.
		if (data instanceof String) {
			ArrayList stateList = new ArrayList();
			stateList.add(data);
			ds = MetricDataset.toDataset(null, String.class.getName(), stateList);
		} else if (data instanceof MetricDataset) {
			ds = (MetricDataset)data;
		}
		return evaluate(ds);
	}
	
	/**
	 * Only the first value of the dataset is used as the current state. Breadth and Depth come
	 * from the dataset parameters, must be Integer values, and default to 1.
	 */
	@Override
	public ReplySet evaluate(MetricDataset data) throws Exception{
		//returns max count result
		TreeNode resultState = null;
		ArrayList stateList = null;
		ArrayList<TreeNode> resultList = new ArrayList();		
		if (valueType==null) valueType = data.getValueType();
		
		if (data != null) {
			//look at next user parameter
			
			//breadth =1, depth =1
			if (data.getParams().containsKey("Breadth")) {
				breadth = ((Integer)data.getParams().get("Breadth")).intValue();
			} else {
				breadth = 1;
			}
			
			if (data.getParams().containsKey("Depth")) {
				depth = ((Integer)data.getParams().get("Depth")).intValue();
			} else {
				depth = 1;
			}
			stateList = data.getData();  
		}
		
		if (stateList != null) {
			Object thisState = stateList.get(0);
			if (thisState instanceof MetricValue) {
				thisState = ((MetricValue)thisState).getValue();
			}
			ArrayList childKeys = markovModel.getChildNodeKeys();
			for (int i=0; i<childKeys.size(); i++) {
				String nextKey = (String)childKeys.get(i);
				TreeNode tempState = (TreeNode)markovModel.getChildNode(nextKey);
				if (mathCompare.mathCompare(valueType, tempState.getValue(), thisState, "EQ")) {
					// Matching states are cloned before their children are replaced by the ranked
					// next states.
					resultState = (TreeNode)tempState.clone();
					resultList.add(resultState);
				}
			}
			//get next level children in resultState for each resultState
			for (int i=0; i<resultList.size(); i++) {
				resultState = (TreeNode)resultList.get(i); 
				ArrayList<TreeNode> childResultList = getNextStates(resultState, 0);
				resultState.clearChildNodes();
				for (int j=0; j<childResultList.size(); j++) {
					TreeNode treeNode = (TreeNode)childResultList.get(j);
					treeNode.setParent(resultState);
					resultState.addChildNode(treeNode);
				}
			}
			// If no top-level state matches, resultState is null when returned. If several match,
			// the last one is returned.
			return new ReplySet(resultState);
		} else {
			throw new WriteMessageException("Markov.evaluate: data object not correct.");
		}
	}
	
	/**
	 * Returns up to breadth child nodes of thisNode, ranked by count, each carrying its own ranked
	 * next states until depth levels are reached. With breadth 2 and depth 2 the result is at most
	 * 2 next states, each with at most 2 next states of its own.
	 */
	protected ArrayList getNextStates(TreeNode thisNode, int thisDepth) throws Exception {
		//thisDepth used to keep track on recursive depth

		try {
			ArrayList<TreeNode> resultList;
			ArrayList stateList = thisNode.getChildNodeKeys();
			resultList = new ArrayList();
			// Once thisDepth reaches depth the list comes back empty, so depth 1 yields one level
			// of next states.
			if ((stateList!=null) && (thisDepth < depth)) {
				while (stateList.isEmpty()==false && resultList.size()<breadth) {
			        //find highest count state for breadth
					double bestCount = 0;
					int bestIndex = -1;
					TreeNode bestStateTree = null;
					for (int i=0; i<stateList.size(); i++) {
						//get higher order symbol
						//used for transitions
						String nextKey = (String)stateList.get(i);
						TreeNode nextStateTree = (TreeNode)thisNode.getChildNode(nextKey);
						if (nextStateTree.getCount() > bestCount) {
							bestCount = nextStateTree.getCount();
							bestIndex = i;
	 						bestStateTree = (TreeNode)nextStateTree.clone();
						}
					}
					if (bestStateTree != null) {
						// Taking the winner out of the key list lets the next pass find the
						// next-best count.
						stateList.remove(bestIndex);
						resultList.add(bestStateTree);
					} else {
						// No child with a positive count remains, so fewer than breadth results
						// are returned.
						break;
					}
				}
				//we're getting the child/higher order nodes
				//now we need to find the node in markov model so we can find that node's child/higher order nodes
				//from there, we need to recurse up depth again
				//breadth gives the candidates of the first level, depth the deeper levels
				for (int i=0; i<resultList.size(); i++) {
					//get candidate/result state
					TreeNode tempState = null;
					TreeNode nextStateTree = (TreeNode)resultList.get(i);
					//get next state in markov model
					ArrayList childKeys = markovModel.getChildNodeKeys();
					int j=0;
					while (j<childKeys.size()) {
						String nextKey = (String)childKeys.get(j);
						tempState = (TreeNode)markovModel.getChildNode(nextKey);
						if (mathCompare.mathCompare(valueType, nextStateTree.getValue(), tempState.getValue(), "EQ")) {
							break;
						}
						j++;
					}
					if (tempState != null) {
						ArrayList<TreeNode> childResultList = getNextStates(tempState, thisDepth+1);
						nextStateTree.clearChildNodes();
						for (j=0; j<childResultList.size(); j++) {
							TreeNode treeNode = (TreeNode)childResultList.get(j);
							treeNode.setParent(nextStateTree);
							nextStateTree.addChildNode(treeNode);
						}
					}
				}
			}
			return resultList;
		} catch(Exception ex){
			throw ExceptionHandler.handleException(logger, "Error", "getNextStates", "", ex);
		}
	}

	public void setModel(Tree theMarkovModel) {
		markovModel = theMarkovModel;
	}
	
	public Tree getModel() {
		return markovModel;
	}
}
