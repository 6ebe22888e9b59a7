package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.UuidHandler;

/**
 * A named node holding a MetricDataset value and an ordered set of child nodes keyed by name.
 * childNodeKeys fixes the search and output order, and childNodes resolves each key to its node.
 * Searches guard against revisiting a node by tracking names.
 */
public class TreeNode {
    private static final Logger logger = LoggerHandler.getLogger(TreeNode.class.getName()) ;


    static {
      //set logging output as desired
      logger.setDebug(false);
    }


  protected String name ;
  protected String valueType ;
  protected MetricDataset value = null ;
  protected float count ;
  protected ArrayList<String> childNodeKeys ;
  protected HashMap<String, TreeNode> childNodes ;
  protected TreeNode parent ;


   /**
    * This constructs a TreeNode object with the provided valueType. The
    * name of the node will be an automatically generated unique String.
    *
    * @param theValueType The String identifier of the node's valueType.
    * @throws Exception If any error occurs getting the UUID.
    */
   public TreeNode(String theValueType) throws Exception {
     // A generated name is used as the child key and as the visited marker in every search, so it
     // must differ from the names of the other nodes in the same tree.
     name = String.valueOf(UuidHandler.getUuid(10)) ;
     valueType = theValueType ;
     initialise() ;
   }


   /**
    * This constructs a TreeNode object with the provided name and valueType.
    *
    * @param theName The String description of the Node object's name.
    * @param theValueType The String identifier of the node's valueType.
    */
   public TreeNode(String theName, String theValueType) {
     name = theName ;
     valueType = theValueType ;
     initialise() ;
   }


   /**
    * This constructs a TreeNode object with the provided valueType and
    * node value. The name of the node will be an automatically generated
    * unique String.
    *
    * @param theValueType The String identifier of the node's valueType.
    * @param theValue The MetricDataset object containing the node's value.
    * @throws Exception If any error occurs getting the UUID.
    */
   public TreeNode(String theValueType, MetricDataset theValue) throws Exception {
     name = String.valueOf(UuidHandler.getUuid(10)) ;
     valueType = theValueType ;
     value = theValue ;
     initialise() ;
   }

     /**
    * This constructs a TreeNode object with the provided name, valueType,
     * and node value.
    *
    * @param theName The String description of the Node object's name.
    * @param theValueType The String identifier of the node's valueType.
    * @param theValue The MetricDataset object containing the node's value.
    */
   public TreeNode(String theName, String theValueType, MetricDataset theValue) {
     name = theName ;
     valueType = theValueType ;
     value = theValue ;
     initialise() ;
   }


   /**
    * Initialises the object.
    *
    */
   private void initialise() {
     // A new node has no children and no parent, and its count starts at zero.
     count = 0.0f ;
     childNodeKeys = new ArrayList<String>() ;
     childNodes = new HashMap<String, TreeNode>() ;
     parent = null ;
   }


  /**
    * Determines whether the node is a leaf node (i.e. has no child nodes)
    * or not.
    *
    * @return <code>true</code> if the node is a leaf, otherwise <code>false</code>.
    */
   public boolean isLeaf() {
     return (!hasChildNodes()) ;
   }


  /**
    * Determines whether the node has child nodes or not.
    *
    * @return <code>true</code> if childNodes is not null and not empty, otherwise <code>false</code>.
    */
   public boolean hasChildNodes() {
     return (childNodes != null && !childNodes.isEmpty()) ;
   }


   /**
    * Determines whether the an immediate child node of this node
    * exists with the provided name.
    *
    * @param nodeName The String containing the name of the child node.
    * @return <code>true</code> if the node contains the child node, otherwise <code>false</code>.
    */
   public boolean hasChildNode(String nodeName) {
     // A null name gives false without touching the map.
     if (nodeName != null) {
       return (childNodes.containsKey(nodeName)) ;
     }
     return false ;
   }


   /**
    * Determines whether this node's value matches the provided value.
    *
    * @param theValue the value to gate target matching with.
    * @return <code>true</code> if the node's value matches, otherwise <code>false</code>.
    * @throws Exception If any error occurs checking logical of the values.
    */
   public boolean hasValue(Object theValue) throws Exception {
     try {
       // A node with no value, or a null target, never matches.
       if (value != null && theValue != null) {
         // When the dataset's own type matches this node's valueType, only the dataset's first
         // value is compared. Any other dataset type falls through to a scan of every value.
         if (getValueTypeMD().equalsIgnoreCase(valueType)) {
           Object thisValue = value.getFirstValue() ;
           if (hasValue(valueType, thisValue, theValue)) {
             return true ;
           }
           return false ;
         }
         else {
           // The iterator is reset first so the scan always starts at the first value. It stops at
           // the first value that matches.
           value.resetValueIterator() ;
           boolean hasValue = false ;
           Object thisValue ;
           while (value.hasNextValue()) {
             thisValue = value.getNextValue() ;
             if (hasValue(valueType, thisValue, theValue)) {
               hasValue = true ;
               break ;
             }
           }
           return hasValue ;
         }
       }
     }
     catch (Exception ex) {
       throw ex ;
     }
     return false ;
   }


   /**
    * Determines whether every item of the target value equals some item
    * of the value being evaluated.
    *
    * @param valueType the String identifier of the value type.
    * @param thisValue the Object containing the value of the node being evaluated.
    * @param theValue the Object containing the target value to determine matching with.
    * @return <code>true</code> if the values match, otherwise <code>false</code>.
    * @throws Exception If any error occurs checking logical of the values.
    */
   private boolean hasValue(String valueType, Object thisValue, Object theValue) throws Exception {
     SimpleMathCompare mathCompare = new SimpleMathCompare() ;
     boolean isMatch = false ;
     ArrayList thisValues ;
     if (thisValue instanceof List) {
       // Lists are copied into new ArrayLists, so a lone value and a list value can be handled the
       // same way below.
       thisValues = new ArrayList((List)thisValue) ;
     }
     else {
       thisValues = new ArrayList() ;
       thisValues.add(thisValue) ;
     }
     ArrayList theValues ;
     if (theValue instanceof List) {
       theValues = new ArrayList((List)theValue) ;
     }
     else {
       theValues = new ArrayList() ;
       theValues.add(theValue) ;
     }
     // Every item of the target must equal at least one item of this value. For example, this
     // value [1, 2, 3] matches target [1, 3] but not [1, 4], and a scalar target 2 matches it too.
     // An empty target list, or an empty value list, leaves isMatch false.
     for (Object aTheItem : theValues) {
       isMatch = false ;
       for (Object aThisItem : thisValues) {
         // Equality is decided by SimpleMathCompare for the given valueType, not by Object.equals.
         // This allows, for example, a String and a number of the same type to be compared.
         if (mathCompare.mathCompare(valueType, aThisItem, aTheItem, "EQ")) {
           isMatch = true ;
           break ;
         }
       }
       // Stop at the first target item with no partner, so isMatch then holds false.
       if (!isMatch) {
         break ;
       }
     }
     return isMatch ;
   }


   /**
    * Determines whether the an immediate child node of this node
    * exists with the same value as the provided value.
    *
    * @param theValue the value to gate target matching with.
    * @return <code>true</code> if the node contains the child node, otherwise <code>false</code>.
    * @throws Exception If any error occurs checking logical of the values.
    */
   public boolean hasChildNodeValue(Object theValue) throws Exception {
     if (theValue != null) {
       // Children are checked in key order. This assumes every key in childNodeKeys has an entry
       // in childNodes.
       for (int i = 0; i < childNodeKeys.size(); i++) {
         String nextKey = childNodeKeys.get(i) ;
         TreeNode nextNode = childNodes.get(nextKey) ;
         if (nextNode.hasValue(theValue)) {
           return true ;
         }
       }
     }
     return false ;
   }


   /**
    * Returns the maximum number of levels within the tree.
    *
    * @return the int representing the maximum number of levels within the tree.
    */
   public int maxDepth() {
     return maxDepth(this, 1, new ArrayList<String>()) ;
   }


   /**
    * Returns an ArrayList containing a list of nodes within the tree
    * at the specified level.
    *
    * @param level the int identifier for the level for which nodes are to be returned.
    * @return the ArrayList containing a list of nodes within the tree at the specified level.
    */
   public ArrayList<TreeNode> nodesAtLevel(int level) {
     return nodesAtLevel(this, level, new ArrayList<String>()) ;
   }


   /**
    * Returns a String containing a concatenated list of values within
    * the tree.
    *
    * @return the String containing a concatenated list of values within the tree.
    */
   public String treeValueDeep() {
     return treeValueDeep(this, new ArrayList<String>()) ;
   }


  /**
    * Determine whether this node or any of its decedents contains
    * a child node with the provided name.
    *
    * @param nodeName The String containing the name of the child node.
    * @return <code>true</code> if the node contains the child node, otherwise <code>false</code>.
    * @throws Exception if any error occurs getting the child node.
    */
   public boolean hasChildNodeDeep(String nodeName) throws Exception {
   	 return hasChildNodeDeep(nodeName, this, new ArrayList<String>()) ;
   }


   /**
    * Returns whether this node or any of its decedents contains a node with
    * the specified value or not.
    *
    * @param theValue the Object containing the target value to determine matching with.
    * @return <code>true</code> if a matching node is found, otherwise <code>false</code>.
    * @throws Exception If any error occurs checking equality of the parameter values.
    */
   public boolean hasChildNodeValueDeep(Object theValue) throws Exception {
     return hasChildNodeValueDeep(theValue, this, new ArrayList<String>()) ;
   }


   /**
    * Get this node, or the child or grandchild node, with the provided name,
    * using a depth first search.
    *
    * @param nodeName The String containing the name of the child node.
    * @return The TreeNode representing the child node.
    * @throws Exception if any error occurs getting the child node.
    */
   public TreeNode getChildNodeDeep(String nodeName) throws Exception {
   	 return getChildNodeDeep(nodeName, this, new ArrayList<String>()) ;
   }


   /**
    * Returns the immediate child node of this node
    * that has the same value as the provided value
    *
    * @param theValue the value to gate target matching with.
    * @return the TreeNode representing the child node.
    * @throws Exception If any error occurs checking logical of the values.
    */
   public TreeNode getChildNodeValue(Object theValue) throws Exception {
     return getChildNodeValue(theValue, this) ;
   }


   /**
    * Returns this node, or any of the node's decedents, that has the
    * same value as the provided value.
    *
    * @param theValue the value to gate target matching with.
    * @return the TreeNode representing the child node.
    * @throws Exception If any error occurs checking logical of the values.
    */
   public TreeNode getChildNodeValueDeep(Object theValue) throws Exception {
     return getChildNodeValueDeep(theValue, this, new ArrayList<String>()) ;
   }


   /**
    * Get the name of the node.
    *
    * @return the String containing the node name.
    */
   public String getName() {
     return name ;
   }


   /**
    * Get the valueType of the node's value.
    *
    * @return the String containing the valueType identifier.
    */
   public String getValueType() {
     return valueType ;
   }


   /**
    * Get the valueType of the node's value, based on the type held
    * by the MetricDataset object.
    *
    * @return the String containing the valueType identifier.
    */
   public String getValueTypeMD() {
     // This can differ from valueType. hasValue compares the two to choose between first-value and
     // all-values matching.
     if (value != null) {
       return value.getValueType() ;
     }
     return null ;
   }


   /**
    * Set the node's heuristic count value.
    *
    * @param thisCount The float containing the total score for the node.
    */
   public void setCount(float thisCount) {
  	 count = thisCount ;
   }


   /**
    * Get the node's heuristic count value.
    *
    * @return The float containing the total score for the node.
    */
   public float getCount() {
  	 return count ;
   }


   /**
    * Set the node's value.
    *
    * @param theValue The MetricDataset object containing the node's value.
    */
   public void setValue(MetricDataset theValue) {
  	 value = theValue ;
   }


   /**
    * Get the node's value.
    *
    * @return the Object containing the node value.
    */
   public Object getValue() {
     // This returns the dataset's value rather than the MetricDataset itself, and null when no
     // value is set.
     if (value != null) {
       return (value.getValue()) ;
     }
     return null ;
   }


   /**
    * Get the child node with the provided name.
    *
    * @param nodeName The String containing the name of the child node.
    * @return The TreeNode representing the child node.
    */
   public TreeNode getChildNode(String nodeName) {
     // An unknown name gives null, so the deep searches rely on childNodeKeys and childNodes
     // holding the same names.
     if (childNodes.containsKey(nodeName)) {
       return childNodes.get(nodeName) ;
     }
     return null ;
   }


  /**
    * Return a list of the node's child node names.
    *
    * @return ArrayList containing the String values of the child node keys.
    */
   public ArrayList<String> getChildNodeKeys() {
     // This is the live list, so changes to it reorder or hide children for every search on this
     // node.
     return childNodeKeys ;
   }


  /**
    * Add a child node to this node.
    *
    * @param childNode The TreeNode representing the child node.
    * @return <code>true</code> if the child node is not already present in the node, otherwise <code>false</code>.
    */
   public boolean addChildNode(TreeNode childNode) {
     // Duplicates are detected by name only. A different node with a name already present is
     // rejected and left without a parent.
     if (!childNodeKeys.contains(childNode.getName())) {
       childNodes.put(childNode.getName(), childNode) ;
       childNode.setParent(this) ;
       childNodeKeys.add(childNode.getName()) ;
       return true ;
     }
     return false ;
   }


  /**
    * Add a child node to this node.
    *
    * @param childNode The TreeNode representing the child node.
    * @param index the int value indicating the index at which to add the node.
    * @return <code>true</code> if the child node is not already present in the node, otherwise <code>false</code>.
    */
   public boolean addChildNode(TreeNode childNode, int index) {
     if (!childNodeKeys.contains(childNode.getName())) {
       childNodes.put(childNode.getName(), childNode) ;
       childNode.setParent(this) ;
       // An index at or past the end appends the child. A negative index makes ArrayList.add throw
       // IndexOutOfBoundsException.
       if (index < childNodeKeys.size()) {
         childNodeKeys.add(index, childNode.name) ;
       }
       else {
         childNodeKeys.add(childNode.name) ;
       }
       return true ;
     }
     return false ;
   }


  /**
    * Remove a child node from this node.
    *
    * @param nodeName The String containing the name of the child node.
    * @return <code>true</code> if the child node was found and removed, otherwise <code>false</code>.
    */
   public boolean removeChildNode(String nodeName) {
     // The removed child keeps its parent reference. Only this node's key and map entry are
     // dropped.
     if (childNodeKeys.contains(nodeName)) {
       childNodeKeys.remove(nodeName) ;
       childNodes.remove(nodeName) ;
       return true ;
     }
     return false ;
   }


   /**
    * Removes all of the child node references.
    *
    */
   public void clearChildNodes() {
     childNodeKeys.clear() ;
     childNodes.clear() ;
   }


  /**
    * Set the node's child nodes.
    *
    * @param thisChildNodes HashMap containing the node values and TreeNode objects representing the child nodes.
    */
   public void setChildNodes(HashMap<String, TreeNode> thisChildNodes) {
     // The map is stored by reference. Key order comes from HashMap iteration, which is
     // unspecified, and the children's parent references are not set.
     childNodes = thisChildNodes ;
     if (childNodes != null && !childNodes.isEmpty()) {
       childNodeKeys = new ArrayList<String>(thisChildNodes.keySet()) ;
     }
     else {
       childNodeKeys = new ArrayList<String>() ;
     }
   }


  /**
    * Set the node's child nodes.
    *
    * @param keyList ArrayList containing the node values representing the child nodes.
    * @param thisChildNodes HashMap containing the node values and TreeNode objects representing the child nodes.
    */
   public void setChildNodes(ArrayList<String> keyList, HashMap<String, TreeNode> thisChildNodes) {
     // Both collections are stored by reference. The caller must keep every key in keyList present
     // in thisChildNodes, because the searches look children up by key.
     childNodeKeys = keyList ;
     childNodes = thisChildNodes ;
   }


   /**
    * Get the node's child nodes.
    *
    * @return HashMap containing the node values and TreeNode objects representing the child nodes.
    */
   public HashMap<String, TreeNode> getChildNodes() {
     // This is the live map, and changes to it bypass childNodeKeys.
     return childNodes ;
   }


   /**
    * Set a reference to the parent node that this node is associated with.
    *
    * @param theParent TreeNode representing the parent to this node.
    */
   public void setParent(TreeNode theParent) {
     parent = theParent ;
   }


   /**
    * Get a reference to the parent node that this node is associated with.
    *
    * @return TreeNode representing the parent to this node.
    */
   public TreeNode getParent() {
     return parent ;
   }


   /**
    * Returns a String description of the node.
    *
    * @return the String containing the description.
    */
   @Override
   public String toString() {
     StringBuilder treeDescr = new StringBuilder() ;
     treeDescr.append("TreeNode Name: ").append(name) ;
     treeDescr.append("\nValue: ").append(value).append(" (").append(valueType).append(") :").append(count) ;
     treeDescr.append("\nKeys: ").append(childNodeKeys) ;
     // The root's name is marked as visited first, so a child that leads back to it is printed as
     // a repeat instead of looping.
     ArrayList<String> traversed = new ArrayList<String>() ;
     traversed.add(name) ;
     // Children are printed in HashMap iteration order, which can differ from childNodeKeys order.
     ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values()) ;
     TreeNode childNode ;
     for (int i = 0; i < childTrees.size(); i++) {
       childNode = childTrees.get(i) ;
       treeDescr.append(toString(childNode, "  ", traversed)) ;
     }
     return treeDescr.toString() ;
   }


   /**
    * Returns a String description of the node and its children.
    *
    * @param rootNode The TreeNode from which to begin the traversal.
    * @param indent The String representing the level of indent to use in the output text.
    * @param alreadySearched ArrayList of previously searched Tree node names (to prevent child tree traversal looping).
    * @return the String containing the description.
    */
   protected String toString(TreeNode rootNode, String indent, ArrayList<String> alreadySearched) {
     StringBuilder treeDescr = new StringBuilder() ;
     // A name seen before is printed as a repeat, and its subtree is not expanded again.
     if (alreadySearched.contains(rootNode.name)) {
       treeDescr.append("\n").append(indent).append("Repeat of node: ").append(rootNode.name) ;
     }
     else {
       treeDescr.append("\n").append(indent).append("Name: ").append(rootNode.name) ;
       treeDescr.append("\n").append(indent).append("Value: ").append(rootNode.value).append(" (").append(rootNode.valueType).append(") :").append(rootNode.count) ;
       treeDescr.append("\n").append(indent).append("Keys: ").append(rootNode.childNodeKeys) ;
       alreadySearched.add(rootNode.name) ;
       ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(rootNode.childNodes.values()) ;
       TreeNode childNode ;
       for (int i = 0; i < childTrees.size(); i++) {
         childNode = childTrees.get(i) ;
         treeDescr.append(toString(childNode, indent+"  ", alreadySearched)) ;
       }
     }
     return treeDescr.toString() ;
   }


   /**
    * Returns object containing a clone of this object.
    *
    * @return Object containing a clone of this object.
    */
   @Override
   public Object clone() {
     // This is a shallow copy. The value and every child node are shared with the original, and
     // the children's parent still points to the original node.
     TreeNode cloneTree = new TreeNode(name, valueType, value) ;
     cloneTree.parent = parent ;
     cloneTree.count = count ;
     // The key list and map are copied, so adding or removing a child on one node does not change
     // the other.
     cloneTree.childNodeKeys = (ArrayList<String>)childNodeKeys.clone() ;
     cloneTree.childNodes = (HashMap<String, TreeNode>)childNodes.clone() ;
     return cloneTree ;
   }



   /**
    * Returns the maximum number of levels within the tree.
    *
    * @param rootNode The TreeNode object to determine maximum depth.
    * @param currentDepth the int identifier for the current level depth.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the int containing the maximum depth.
    */
   private static int maxDepth(TreeNode rootNode, int currentDepth, ArrayList<String> alreadySearched) {
     // Depth counts this node as 1. A lone node gives 1 and a node with children gives 2, so
     // maxDepth() - 1 is the deepest valid level for nodesAtLevel.
     int thisDepth = currentDepth ;
     // Visited nodes are tracked by name, not by identity. A second node with an already-seen name
     // is skipped with its whole subtree, and the result then depends on the order of the search.
     // This guard also ends the recursion if the children form a cycle.
     if (!alreadySearched.contains(rootNode.name)) {
       alreadySearched.add(rootNode.name) ;
       for (int i = 0; i < rootNode.childNodeKeys.size(); i++) {
         String nextKey = rootNode.childNodeKeys.get(i) ;
         TreeNode treeNode = rootNode.childNodes.get(nextKey) ;
         int nextDepth = maxDepth(treeNode, currentDepth + 1, alreadySearched) ;
         if (nextDepth > thisDepth) {
           thisDepth = nextDepth ;
         }
       }
     }
     return thisDepth ;
   }


   /**
    * Returns the level number for the provided TreeNode.
    *
    * @param rootNode The TreeNode object to starting determining the level for.
    * @param level the int identifier for the current level for.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the int containing the level for the node.
    */
   private static int nodeLevel(TreeNode rootNode, int level, ArrayList<String> alreadySearched) {
     if (!alreadySearched.contains(rootNode.name)) {
       alreadySearched.add(rootNode.name) ;
       if (rootNode.parent != null) {
         return nodeLevel(rootNode.parent, ++level, alreadySearched) ;
       }
     }
     return level ;
   }


   /**
    * Returns an ArrayList containing the list of nodes at the specified level.
    *
    * @param rootNode The TreeNode object to starting determining the level for.
    * @param level the int identifier for the level for which to get nodes for.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the ArrayList containing the list of nodes found for the specified level.
    */
   private static ArrayList<TreeNode> nodesAtLevel(TreeNode rootNode, int level, ArrayList<String> alreadySearched) {
     ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>() ;
     if (!alreadySearched.contains(rootNode.getName())) {
       alreadySearched.add(rootNode.getName()) ;
       // Levels count from this node as 0. Level 0 returns this node and level 1 returns its
       // direct children. A negative level returns an empty list, because the first child level is
       // already past it.
       if (level == 0) {
         nodeList.add(rootNode) ;
       }
       else {
         for (int i = 0; i < rootNode.childNodeKeys.size(); i++) {
           String nextKey = rootNode.childNodeKeys.get(i) ;
           TreeNode treeNode = rootNode.childNodes.get(nextKey) ;
           nodeList.addAll(nodesAtLevel(treeNode, 1, level, alreadySearched)) ;
         }
       }
     }
     return nodeList ;
   }


   /**
    * Returns an ArrayList containing the list of nodes at the specified level.
    *
    * @param rootNode The TreeNode object to starting determining the level for.
    * @param treeLevel the int identifier for the current level.
    * @param level the int identifier for the level for which to get nodes for.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the ArrayList containing the list of nodes found for the specified level.
    */
   private static ArrayList<TreeNode> nodesAtLevel(TreeNode rootNode, int treeLevel, int level, ArrayList<String> alreadySearched) {
     ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>() ;
     if (!alreadySearched.contains(rootNode.getName())) {
       alreadySearched.add(rootNode.getName()) ;
       // Descent stops once treeLevel reaches level, so nodes below the requested level are never
       // visited.
       if (treeLevel == level) {
         nodeList.add(rootNode) ;
       }
       else if (treeLevel < level) {
         for (int i = 0; i < rootNode.childNodeKeys.size(); i++) {
           String nextKey = rootNode.childNodeKeys.get(i) ;
           TreeNode treeNode = rootNode.childNodes.get(nextKey) ;
           nodeList.addAll(nodesAtLevel(treeNode, treeLevel+1, level, alreadySearched)) ;
         }
       }
     }
     return nodeList ;
   }


   /**
    * Returns a String containing a concatenated list of values within
    * the tree.
    *
    * @return the String containing a concatenated list of values within the tree.
    */
   private static String treeValueDeep(TreeNode treeNode, ArrayList<String> alreadySearched) {
     StringBuilder outputText = new StringBuilder() ;
     if (!alreadySearched.contains(treeNode.getName())) {
       alreadySearched.add(treeNode.getName()) ;
       Object valueObj = treeNode.getValue() ;
       if (valueObj != null) {
         // Values are trimmed and blank ones are skipped. Each remaining value ends with a
         // newline, listed depth first with the node before its children.
         String treeValue = String.valueOf(valueObj).trim() ;
         if (!treeValue.isEmpty()) {
           outputText.append(treeValue).append("\n") ;
         }
       }
       ArrayList<String> keyList = treeNode.getChildNodeKeys() ;
       for (int i = 0; i < keyList.size(); i++) {
         String nextKey = keyList.get(i) ;
         TreeNode childNode = treeNode.getChildNode(nextKey) ;
         outputText.append(treeValueDeep(childNode, alreadySearched)) ;
       }
     }
     return outputText.toString() ;
   }


   /**
    * Determine whether the node or any of its descendants has the provided
    * name, using a depth first search.
    *
    * @param nodeName The String containing the name of the child node.
    * @param treeNode The TreeNode object to search through.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return <code>true</code> if a node with the name is found, otherwise <code>false</code>.
    * @throws Exception If any error occurs getting the child node.
    */
   private static boolean hasChildNodeDeep(String nodeName, TreeNode treeNode, ArrayList<String> alreadySearched) throws Exception {
     try {
       boolean containsNode = false ;
       if (nodeName != null) {
         if (!alreadySearched.contains(treeNode.name)) {
           alreadySearched.add(treeNode.name) ;
           // The starting node itself counts as a match, so a node's own name returns true here. A
           // null name always gives false.
           if (treeNode.getName().equals(nodeName)) {
             containsNode = true ;
           }
           else {
             ArrayList<String> entryKeys = treeNode.getChildNodeKeys() ;
             String entryKey ;
             TreeNode nextNode ;
             for (int i = 0; !containsNode && i < entryKeys.size(); i++) {
               entryKey = entryKeys.get(i) ;
               nextNode = treeNode.getChildNode(entryKey) ;
               containsNode = hasChildNodeDeep(nodeName, nextNode, alreadySearched) ;
             }
           }
         }
       }
       return containsNode ;
     }
     catch (Exception ex) {
       throw ExceptionHandler.handleException(logger, "Error", "hasChildNodeDeep", "", ex) ;
     }
   }


   /**
    * Returns whether this node or any of its decedents contains a node with
    * the specified value or not.
    *
    * @param theValue the Object containing the target value to determine matching with.
    * @param treeNode The TreeNode object to search through.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return <code>true</code> if a matching node is found, otherwise <code>false</code>.
    * @throws Exception If any error occurs checking equality of the parameter values.
    */
   private static boolean hasChildNodeValueDeep(Object theValue, TreeNode treeNode, ArrayList<String> alreadySearched) throws Exception {
     try {
       boolean containsNode = false ;
       if (!alreadySearched.contains(treeNode.name)) {
         alreadySearched.add(treeNode.name) ;
         // A node whose own value matches returns true without checking its children.
         if (treeNode.hasValue(theValue)) {
           containsNode = true ;
         }
         else {
           ArrayList<String> keyList = treeNode.getChildNodeKeys() ;
           String nextKey ;
           TreeNode nextNode ;
           for (int i = 0; !containsNode && i < keyList.size(); i++) {
             nextKey = keyList.get(i) ;
             nextNode = treeNode.getChildNode(nextKey) ;
             containsNode = hasChildNodeValueDeep(theValue, nextNode, alreadySearched) ;
           }
         }
       }
       return containsNode ;
     }
     catch (Exception ex) {
       throw ExceptionHandler.handleException(logger, "Error", "hasChildNodeValueDeep", "", ex) ;
     }
   }


   /**
    * Get the node, or the child or grandchild node, with the provided name,
    * using a depth first search.
    *
    * @param nodeName The String containing the name of the child node.
    * @param treeNode The TreeNode object to search through.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the TreeNode containing the child node.
    * @throws Exception If any error occurs getting the child node.
    */
   private static TreeNode getChildNodeDeep(String nodeName, TreeNode treeNode, ArrayList<String> alreadySearched) throws Exception {
     try {
       TreeNode childNode = null ;
       if (nodeName != null) {
         if (!alreadySearched.contains(treeNode.name)) {
           alreadySearched.add(treeNode.name) ;
           // The search is depth first in childNodeKeys order, and the first node with the name
           // wins. The starting node can be returned itself.
           if (treeNode.getName().equals(nodeName)) {
             childNode = treeNode ;
           }
           else {
             ArrayList<String> entryKeys = treeNode.getChildNodeKeys() ;
             String entryKey ;
             TreeNode nextNode ;
             for (int i = 0; childNode == null && i < entryKeys.size(); i++) {
               entryKey = entryKeys.get(i) ;
               nextNode = treeNode.getChildNode(entryKey) ;
               childNode = getChildNodeDeep(nodeName, nextNode, alreadySearched) ;
             }
           }
         }
       }
       return childNode ;
     }
     catch (Exception ex) {
       throw ExceptionHandler.handleException(logger, "Error", "getChildNodeDeep", "", ex) ;
     }
   }


   /**
    * Returns the immediate child node of this node
    * that has the same value as the provided value
    *
    * @param theValue the value to gate target matching with.
    * @param treeNode The TreeNode object to search through.
    * @return the TreeNode representing the child node.
    * @throws Exception If any error occurs checking logical of the values.
    */
   private static TreeNode getChildNodeValue(Object theValue, TreeNode treeNode) throws Exception {
     TreeNode childNode = null ;
     if (theValue != null) {
       TreeNode nextNode ;
       // Only direct children are checked, in childNodeKeys order. The first child whose value
       // matches is returned, or null if none does. A null target always gives null.
       for (int i = 0; childNode == null && i < treeNode.childNodeKeys.size(); i++) {
         String nextKey = treeNode.childNodeKeys.get(i) ;
         nextNode = treeNode.childNodes.get(nextKey) ;
         if (nextNode.hasValue(theValue)) {
           childNode = nextNode ;
         }
       }
     }
     return childNode ;
   }


   /**
    * Returns the node, or any of the node's decedents, that has the
    * same value as the provided value.
    *
    * @param theValue the value to gate target matching with.
    * @param treeNode The TreeNode object to search through.
    * @param alreadySearched ArrayList containing the names of nodes that have already been searched.
    * @return the TreeNode representing the child node.
    * @throws Exception If any error occurs checking logical of the values.
    */
   private static TreeNode getChildNodeValueDeep(Object theValue, TreeNode treeNode, ArrayList<String> alreadySearched) throws Exception {
     try {
       TreeNode childNode = null ;
       if (!alreadySearched.contains(treeNode.name)) {
         alreadySearched.add(treeNode.name) ;
         // The starting node is tested first, then each child's subtree in key order. The first
         // match ends the search.
         if (treeNode.hasValue(theValue)) {
           childNode = treeNode ;
         }
         else {
           ArrayList<String> keyList = treeNode.getChildNodeKeys() ;
           String nextKey ;
           TreeNode nextNode ;
           for (int i = 0; childNode == null && i < keyList.size(); i++) {
             nextKey = keyList.get(i) ;
             nextNode = treeNode.getChildNode(nextKey) ;
             childNode = getChildNodeValueDeep(theValue, nextNode, alreadySearched) ;
           }
         }
       }
       return childNode ;
     }
     catch (Exception ex) {
       throw ExceptionHandler.handleException(logger, "Error", "getChildNodeValueDeep", "", ex) ;
     }
   }
}
