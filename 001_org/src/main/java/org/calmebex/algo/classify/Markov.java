/*
 * Learns and queries a successor model over words or tree elements. The root of markovModel holds
 * one state per distinct value, and under each state hang successor states whose counts record how
 * often that value followed it. train rebuilds the model and sends each String to trainText and
 * each TreeNode to trainTree, and every count update goes through the evalMetric learn function
 * with the stored count and an increment. evaluate starts from the top-level state matching a
 * value and, through getNextStates, keeps the breadth highest-count successors per level for depth
 * levels. Matching throughout uses mathCompare with valueType.
 */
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

public class Markov extends AlgorithmLearn {

    private static final Logger logger;
    /**
     * breadth and depth are set by each evaluate call and read by getNextStates during that call,
     * so they hold the last query's limits.
     */
    protected int breadth;
    protected int depth;
    /**
     * Root of the model: its direct children are the states, and their children are the
     * successors.
     */
    protected Tree markovModel;

    static {
        logger = LoggerHandler.getLogger(Markov.class.getName());
        logger.setDebug(false);
    }

    /**
     * Without an explicit learn function, counts are updated by FunctionCount.
     */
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

    protected void initialise() throws Exception {
        markovModel = new Tree("Markov", null);
    }

    /**
     * Replaces any existing model, including one given to setModel, and takes valueType from the
     * dataset so later comparisons use the training data's type. Values that are neither String
     * nor TreeNode are skipped, and the reply is always true.
     */
    public ReplySet train(MetricDataset dataset) throws Exception {
        // Rebuild the model from the text documents or trees in the dataset.
        markovModel = new Tree("Markov", null);
        valueType = dataset.getValueType();
        while (dataset.hasNextValue()) {
            Object nextValue = dataset.getNextValue();
            if (nextValue instanceof String) {
                trainText((String) nextValue);
            } else if (nextValue instanceof TreeNode) {
                trainTree((TreeNode) nextValue);
            }
        }
        return new ReplySet(new Boolean(true));
    }

    /**
     * Adds one document to the current model without resetting it, so repeated calls accumulate
     * counts; valueType must already be set, as train does. Each token is stripped of symbols and
     * lower-cased, and a token that ends up empty still becomes a state.
     */
    public void trainText(String thisDocument) throws Exception {
        // Need to take all the words and store according to the scheme
        // First we need to do a check to see if this is already present.
        String prevSymbol = null;
        ArrayList<String> symbolList = TextHandler.singleListVec(thisDocument);
        for (int i = 0; i < symbolList.size(); i++) {
            String thisSymbol = TextHandler.removeSymbols(symbolList.get(i), false).toLowerCase();
            TreeNode matchState = null;
            boolean found = false;
            ArrayList<String> childKeys = markovModel.getChildNodeKeys();
            for (int j = 0; ((found == false) && (j < childKeys.size())); j++) {
                String nextKey = childKeys.get(j);
                TreeNode tempState = markovModel.getChildNode(nextKey);
                if (mathCompare.mathCompare(valueType, tempState.getValue(), thisSymbol, "EQ")) {
                    // Counts are never written directly: the learn function receives the stored
                    // count and an increment of 1, and its Float result becomes the new count.
                    ArrayList<Float> paramsList = new ArrayList<Float>();
                    paramsList.add(new Float(tempState.getCount()));
                    paramsList.add(new Float(1));
                    MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                    tempState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                    matchState = tempState;
                    found = true;
                }
            }
            // A new state's count starts from whatever the TreeNode constructor gives, then
            // receives the same increment as a matched state.
            if (matchState == null) {
                matchState = new TreeNode(valueType, MetricDataset.toDataset(thisSymbol));
                ArrayList<Float> paramsList = new ArrayList<Float>();
                paramsList.add(new Float(matchState.getCount()));
                paramsList.add(new Float(1));
                MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                matchState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                markovModel.addChildNode(matchState);
            }
            // The previous token's state exists here because it was found or added in the previous
            // iteration; the loop breaks after the first state with that value.
            if (prevSymbol != null) {
                found = false;
                childKeys = markovModel.getChildNodeKeys();
                for (int j = 0; j < childKeys.size(); j++) {
                    String nextKey = childKeys.get(j);
                    TreeNode tempState = markovModel.getChildNode(nextKey);
                    if (mathCompare.mathCompare(valueType, tempState.getValue(), prevSymbol, "EQ")) {
                        ArrayList<String> childNodeKeys = tempState.getChildNodeKeys();
                        for (int k = 0; ((found == false) && (k < childNodeKeys.size())); k++) {
                            nextKey = childNodeKeys.get(k);
                            TreeNode nextStoredState = tempState.getChildNode(nextKey);
                            if (mathCompare.mathCompare(valueType, nextStoredState.getValue(), thisSymbol, "EQ")) {
                                ArrayList<Float> paramsList = new ArrayList<Float>();
                                paramsList.add(new Float(nextStoredState.getCount()));
                                paramsList.add(new Float(1));
                                MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                                nextStoredState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                                found = true;
                            }
                        }
                        // The first time a pair is seen, a successor node is added under the
                        // previous state. For the text the cat the dog, state the ends with
                        // successors cat and dog, each counted once, and cat has successor the.
                        if (found == false) {
                            TreeNode newStoredState = new TreeNode(valueType, MetricDataset.toDataset(thisSymbol));
                            ArrayList<Float> paramsList = new ArrayList<Float>();
                            paramsList.add(new Float(newStoredState.getCount()));
                            paramsList.add(new Float(1));
                            MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                            newStoredState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                            tempState.addChildNode(newStoredState);
                        }
                        break;
                    }
                }
            }
            prevSymbol = thisSymbol;
        }
    }

    /**
     * Handles a whole input tree. Each child of its root matches or becomes a top-level state,
     * whose count is left unchanged here, and each of that element's children is walked by the
     * two-argument trainTree with that state as parent.
     */
    private void trainTree(TreeNode thisTree) throws Exception {
        ArrayList<String> treeList = thisTree.getChildNodeKeys();
        for (int i = 0; i < treeList.size(); i++) {
            String treeKey = treeList.get(i);
            TreeNode thisElement = thisTree.getChildNode(treeKey);
            TreeNode matchState = null;
            boolean found = false;
            ArrayList<String> childKeys = markovModel.getChildNodeKeys();
            for (int j = 0; ((found == false) && (j < childKeys.size())); j++) {
                String nextKey = childKeys.get(j);
                TreeNode tempState = markovModel.getChildNode(nextKey);
                if (mathCompare.mathCompare(valueType, tempState.getValue(), thisElement.getValue(), "EQ")) {
                    matchState = tempState;
                    found = true;
                }
            }
            if (matchState == null) {
                matchState = new TreeNode(valueType, MetricDataset.toDataset(thisElement.getValue()));
                markovModel.addChildNode(matchState);
            }
            childKeys = thisElement.getChildNodeKeys();
            for (int j = 0; (j < childKeys.size()); j++) {
                treeKey = childKeys.get(j);
                TreeNode tempState = thisElement.getChildNode(treeKey);
                trainTree(tempState, matchState);
            }
        }
    }

    /**
     * Counts thisTree's value twice, weighted by thisTree's own count: once on its top-level state
     * and once as a successor under prevElement. The recursion then passes the successor node, not
     * the top-level state, so an input path a, b, c is stored as a chain of nested nodes under a's
     * state, while c also gains its own top-level state.
     */
    private void trainTree(TreeNode thisTree, TreeNode prevElement) throws Exception {
        TreeNode matchState = null;
        boolean found = false;
        ArrayList<String> childKeys = markovModel.getChildNodeKeys();
        for (int i = 0; ((found == false) && (i < childKeys.size())); i++) {
            String nextKey = childKeys.get(i);
            TreeNode tempState = markovModel.getChildNode(nextKey);
            if (mathCompare.mathCompare(valueType, tempState.getValue(), thisTree.getValue(), "EQ")) {
                ArrayList<Float> paramsList = new ArrayList<Float>();
                paramsList.add(new Float(tempState.getCount()));
                paramsList.add(new Float(thisTree.getCount()));
                MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                tempState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                matchState = tempState;
                found = true;
            }
        }
        if (matchState == null) {
            matchState = new TreeNode(valueType, MetricDataset.toDataset(thisTree.getValue()));
            ArrayList<Float> paramsList = new ArrayList<Float>();
            paramsList.add(new Float(matchState.getCount()));
            paramsList.add(new Float(thisTree.getCount()));
            MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
            matchState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
            markovModel.addChildNode(matchState);
        }
        // Reset so the search below looks only among prevElement's children.
        matchState = null;
        found = false;
        childKeys = prevElement.getChildNodeKeys();
        for (int i = 0; ((found == false) && (i < childKeys.size())); i++) {
            String nextKey = childKeys.get(i);
            TreeNode tempState = prevElement.getChildNode(nextKey);
            if (mathCompare.mathCompare(valueType, tempState.getValue(), thisTree.getValue(), "EQ")) {
                ArrayList<Float> paramsList = new ArrayList<Float>();
                paramsList.add(new Float(tempState.getCount()));
                paramsList.add(new Float(thisTree.getCount()));
                MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
                tempState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
                matchState = tempState;
                found = true;
            }
        }
        if (matchState == null) {
            matchState = new TreeNode(valueType, MetricDataset.toDataset(thisTree.getValue()));
            ArrayList<Float> paramsList = new ArrayList<Float>();
            paramsList.add(new Float(matchState.getCount()));
            paramsList.add(new Float(thisTree.getCount()));
            MetricDataset paramsLearn = MetricDataset.toDataset(float.class.getName(), paramsList);
            matchState.setCount(((Float) evalMetric.evaluate(paramsLearn).getValue()).floatValue());
            prevElement.addChildNode(matchState);
        }
        ArrayList<String> treeList = thisTree.getChildNodeKeys();
        for (int i = 0; i < treeList.size(); i++) {
            String treeKey = treeList.get(i);
            TreeNode tempState = thisTree.getChildNode(treeKey);
            trainTree(tempState, matchState);
        }
    }

    /**
     * A String is wrapped as a one-item dataset and a MetricDataset is used as is; any other type
     * leaves ds null, which makes the next call throw WriteMessageException.
     */
    public <T> ReplySet evaluate(T thisData) throws Exception {
        MetricDataset ds = null;
        if (thisData instanceof String) {
            ArrayList<T> stateList = new ArrayList<T>();
            stateList.add(thisData);
            ds = MetricDataset.toDataset(null, String.class.getName(), stateList);
        } else if (thisData instanceof MetricDataset) {
            ds = (MetricDataset) thisData;
        }
        return evaluate(ds);
    }

    /**
     * Returns the expanded state for the first value in the dataset, or a ReplySet holding null
     * when no top-level state matches. An empty dataset makes get(0) throw. valueType is taken
     * from the query only if training has not set it.
     */
    public ReplySet evaluate(MetricDataset dataset) throws Exception {
        TreeNode resultState = null;
        ArrayList<?> stateList = null;
        ArrayList<TreeNode> resultList = new ArrayList<TreeNode>();
        if (valueType == null && dataset != null) {
            valueType = dataset.getValueType();
        }
        if (dataset != null) {
            // A missing Breadth or Depth defaults to 1, which gives a single most likely
            // successor.
            if (dataset.getParams().containsKey("Breadth")) {
                breadth = ((Integer) dataset.getParams().get("Breadth")).intValue();
            } else {
                breadth = 1;
            }
            if (dataset.getParams().containsKey("Depth")) {
                depth = ((Integer) dataset.getParams().get("Depth")).intValue();
            } else {
                depth = 1;
            }
            stateList = new ArrayList<Object>(dataset.getData().values());
        }
        if (stateList != null) {
            Object thisState = stateList.get(0);
            if (thisState instanceof MetricValue) {
                thisState = ((MetricValue) thisState).getValue();
            }
            ArrayList<String> childKeys = markovModel.getChildNodeKeys();
            for (int i = 0; i < childKeys.size(); i++) {
                String nextKey = childKeys.get(i);
                resultState = markovModel.getChildNode(nextKey);
                if (mathCompare.mathCompare(valueType, resultState.getValue(), thisState, "EQ")) {
                    // The expansion below clears and replaces children, so it works on clone()
                    // results rather than on the stored states.
                    resultState = (TreeNode) resultState.clone();
                    resultList.add(resultState);
                }
            }
            resultState = null;
            // When several states match, each one is expanded, but only the last is returned.
            for (int i = 0; i < resultList.size(); i++) {
                resultState = resultList.get(i);
                ArrayList<TreeNode> childResultList = getNextStates(resultState, 0);
                resultState.clearChildNodes();
                for (int j = 0; j < childResultList.size(); j++) {
                    TreeNode treeNode = childResultList.get(j);
                    treeNode.setParent(resultState);
                    resultState.addChildNode(treeNode);
                }
            }
            return new ReplySet(resultState);
        } else {
            throw new WriteMessageException("Markov.evaluate: data object not correct.");
        }
    }

    /**
     * Returns up to breadth clones of thisNode's children, highest count first, each carrying its
     * own expansion. When thisDepth reaches depth the list is empty, which ends the recursion.
     * With breadth 2 and depth 1, a state whose successors are cat:3, dog:5 and sat:1 yields dog,
     * then cat, neither with children.
     */
    protected ArrayList getNextStates(TreeNode thisNode, int thisDepth) throws Exception {
        try {
            ArrayList<?> stateList = thisNode.getChildNodeKeys();
            ArrayList<TreeNode> resultList = new ArrayList<TreeNode>();
            if (stateList != null) {
                if (thisDepth < depth) {
                    while ((!stateList.isEmpty()) && (resultList.size() < breadth)) {
                        // Find the highest count state from the list.
                        double bestCount = 0;
                        int bestIndex = -1;
                        TreeNode bestStateTree = null;
                        for (int i = 0; i < stateList.size(); i++) {
                            String nextKey = (String) stateList.get(i);
                            TreeNode nextStateTree = thisNode.getChildNode(nextKey);
                            // The comparison is strict and starts from 0, so a child with a count
                            // of 0 or less is never picked, and among equal counts the earliest
                            // key wins. If no child qualifies, selection stops early.
                            if (nextStateTree.getCount() > bestCount) {
                                bestCount = nextStateTree.getCount();
                                bestIndex = i;
                                bestStateTree = (TreeNode) nextStateTree.clone();
                            }
                        }
                        if (bestStateTree != null) {
                            // Removing the picked key from stateList keeps it from being chosen
                            // again on the next pass.
                            stateList.remove(bestIndex);
                            resultList.add(bestStateTree);
                        } else {
                            break;
                        }
                    }
                    // Successors of a chosen value come from that value's own top-level state
                    // rather than from the nested node, so each level uses single-step
                    // transitions.
                    for (int i = 0; i < resultList.size(); i++) {
                        // Get the children of the remaining states.
                        TreeNode tempState = null;
                        TreeNode nextStateTree = resultList.get(i);
                        ArrayList<String> childKeys = markovModel.getChildNodeKeys();
                        for (int j = 0; j < childKeys.size(); j++) {
                            String nextKey = childKeys.get(j);
                            tempState = markovModel.getChildNode(nextKey);
                            if (mathCompare.mathCompare(valueType, nextStateTree.getValue(), tempState.getValue(), "EQ")) {
                                break;
                            }
                        }
                        if (tempState != null) {
                            ArrayList<TreeNode> childResultList = getNextStates(tempState, thisDepth + 1);
                            nextStateTree.clearChildNodes();
                            for (int j = 0; j < childResultList.size(); j++) {
                                TreeNode treeNode = childResultList.get(j);
                                treeNode.setParent(nextStateTree);
                                nextStateTree.addChildNode(treeNode);
                            }
                        }
                    }
                }
            }
            return resultList;
        } catch (Exception ex) {
            // Any failure is passed to ExceptionHandler with the logger and method name, and the
            // exception it returns is thrown.
            throw ExceptionHandler.handleException(logger, "Error", "getNextStates", "", ex);
        }
    }

    /**
     * Replaces the model used by evaluate and trainText; a later train call discards it.
     */
    public void setModel(Tree theMarkovModel) {
        markovModel = theMarkovModel;
    }

    public Tree getModel() {
        return markovModel;
    }
}
