package org.calmebex.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.calmebex.eval.SimpleMathCompare;
import org.calmebex.eval.metric.MetricDataset;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.UuidHandler;

public class TreeNode {

  private static final Logger logger = LoggerHandler.getLogger(TreeNode.class
          .getName());

  static {
    // Debug output for this class is switched off when the class loads.
    logger.setDebug(false);
  }

  protected String name = null;
  protected String valueType = null;
  protected org.calmebex.eval.metric.MetricDataset value = null;
  protected float count;

  /**
   * childNodeKeys holds the children's order and childNodes finds them by name. Every method that
   * adds or removes a child updates both.
   */
  protected ArrayList<String> childNodeKeys = null;
  protected HashMap<String, TreeNode> childNodes = null;
  protected TreeNode parent = null;

  /*
   ** Principally for display.
   */
  protected String maxIndent;

  /**
   * Creates a new node with a generated name.
   *
   * @param theValueType
   * @throws java.lang.Exception
   */
  public TreeNode(String theValueType) throws Exception {

    name = String.valueOf(UuidHandler.getUuid(10));
    valueType = theValueType;
    initialise();
  }

  /**
   *
   * @param theName
   * @param theValueType
   */
  public TreeNode(String theName, String theValueType) {

    name = theName;
    valueType = theValueType;


    initialise();
  }

  /**
   *
   * @param theValueType
   * @param theValue
   * @throws java.lang.Exception
   */
  public TreeNode(String theValueType, org.calmebex.eval.metric.MetricDataset theValue)
          throws Exception {

    name = String.valueOf(UuidHandler.getUuid(10));
    valueType = theValueType;
    value = theValue;

    initialise();
  }

  /**
   *
   * @param theName
   * @param theValueType
   * @param theValue
   */
  public TreeNode(String theName, String theValueType, org.calmebex.eval.metric.MetricDataset theValue) {

    name = theName;
    valueType = theValueType;
    value = theValue;

    initialise();
  }

  private void initialise() {

    count = 0;

    maxIndent = "";

    childNodeKeys = new ArrayList<String>();
    childNodes = new HashMap<String, TreeNode>();
    // A new node is unattached until addChildNode sets its parent.
    parent = null;
  }

  /**
   * determines if this is a leaf node.
   *
   * @return boolean - {@code true} if a leaf node
   */
  public boolean isLeaf() {

    // A null or empty child map both count as a leaf.
    return !hasChildNodes();
  }

  /**
   * determines if this has child nodes.
   *
   * @return boolean - {@code true} if has child nodes
   */
  public boolean hasChildNodes() {

    return (childNodes != null) && (!childNodes.isEmpty());
  }

  /**
   * determines if {@code treeNode} has the child node {@code nodeName}.
   *
   * @param nodeName
   * @return boolean
   */
  public boolean hasChildNode(String nodeName) {

    if (nodeName != null) {

      return childNodes.containsKey(nodeName);
    }

    return false;
  }

  /**
   * determines if this node or a descendant is called {@code nodeName}.
   *
   * @param nodeName
   * @return boolean
   */
  public boolean hasChildNodeDeep(String nodeName) throws Exception {
    try {

      boolean containsNode = false;
      if (nodeName != null) {

        // The search includes this node itself. Otherwise children are searched depth first in key
        // order and the loop stops at the first match.
        if (getName().equals(nodeName)) {
          containsNode = true;
        } else {

          ArrayList<String> entryKeys = getChildNodeKeys();
          for (int i = 0; (!containsNode) && (i < entryKeys.size()); i++) {
            String entryKey = entryKeys.get(i);

            TreeNode nextNode = getChildNode(entryKey);
            containsNode = hasChildNodeDeep(nodeName, nextNode);
          }
        }
      }

      return containsNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "hasChildNodeDeep", "", ex);
    }
  }

  private boolean hasChildNodeDeep(String nodeName, TreeNode treeNode)
          throws Exception {
    try {

      boolean containsNode = false;


      if (treeNode.getName().equals(nodeName)) {
        containsNode = true;
      } else {

        ArrayList<String> entryKeys = treeNode.getChildNodeKeys();
        for (int i = 0; (!containsNode) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = treeNode.getChildNode(entryKey);
          containsNode = hasChildNodeDeep(nodeName, nextNode);
        }
      }


      return containsNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "hasChildNodeDeep", "", ex);
    }
  }

  /*
   ** Return the combined text in all child nodes.
   */
  public String treeValueDeep() {

    return nestedTreeValue(this);
  }

  // depth first
  private String nestedTreeValue(TreeNode treeNode) {

    StringBuilder outputText = new StringBuilder();

    // getValue exposes only the dataset's first value. A value that is null or blank after
    // trimming adds no line.
    Object valueObj = treeNode.getValue(); // combined text
    if (valueObj != null) {

      String treeValue = String.valueOf(valueObj).trim();
      if (!treeValue.equals("")) {

        outputText.append(treeValue).append("\n");
      }
    }

    /*
     ** Sort the keys.
     */
    ArrayList<String> referenceKeys = new ArrayList<String>(treeNode.getChildNodeKeys());
    Collections.sort(referenceKeys);
    for (int i = 0; i < referenceKeys.size(); i++) {

      String nextKey = referenceKeys.get(i);
      TreeNode treeNode2 = treeNode.getChildNode(nextKey);

      outputText.append(nestedTreeValue(treeNode2));
    }

    return outputText.toString();
  }

  /**
   * determines if {@code treeNode} has the value {@code theValue}.
   *
   * @param theValue
   * @return boolean - {@code true} if has value
   */
  public boolean hasValue(Object theValue) throws Exception {

    SimpleMathCompare mathCompare = new SimpleMathCompare();
    if (theValue != null) {

      Object nextValue = getValue();

      return mathCompare.mathCompare(valueType, nextValue, theValue, "EQ");
    }

    return false;
  }

  /**
   * determines if {@code treeNode} has a child node with the value.
   * .equals(theValue)
   *
   * @param theValue
   * @return boolean - {@code true} if has child node with value
   */
  public boolean hasChildNodeValue(Object theValue) throws Exception {

    SimpleMathCompare mathCompare = new SimpleMathCompare();
    if (theValue != null) {

      for (int i = 0; i < childNodeKeys.size(); i++) {
        String nextKey = childNodeKeys.get(i);

        TreeNode nextNode = childNodes.get(nextKey);

        Object nextValue = nextNode.getValue();
        // valueType is this node's type, not the child's, so every child value is compared as the
        // type of the node the search started from.
        if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

          return true;
        }
      }
    }

    return false;
  }

  /**
   * determines if {@code treeNode} has a descendant node with the value.
   * .equals(theValue)
   *
   * @param theValue
   * @return boolean - {@code true} if has descendant node with value
   */
  public boolean hasChildNodeValueDeep(Object theValue) throws Exception {
    try {

      boolean containsNode = false;

      SimpleMathCompare mathCompare = new SimpleMathCompare();
      if (theValue != null) {

        // All direct children are compared before any grandchild, so a match one level down wins
        // over a deeper one. A null value returns false without searching.
        for (int i = 0; (!containsNode) && (i < childNodeKeys.size()); i++) {
          String nextKey = childNodeKeys.get(i);

          TreeNode nextNode = childNodes.get(nextKey);

          Object nextValue = nextNode.getValue();
          if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

            containsNode = true;
          }
        }

        // Each recursive call compares that child's children, since the child itself was already
        // compared in the loop above.
        if (!containsNode) {

          ArrayList<String> entryKeys = getChildNodeKeys();
          for (int i = 0; (!containsNode) && (i < entryKeys.size()); i++) {
            String entryKey = entryKeys.get(i);

            TreeNode nextNode = getChildNode(entryKey);
            containsNode = hasChildNodeValueDeep(theValue, nextNode);
          }
        }
      }

      return containsNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "hasChildNodeValueDeep", "", ex);
    }
  }

  private boolean hasChildNodeValueDeep(Object theValue, TreeNode treeNode)
          throws Exception {
    try {

      boolean containsNode = false;

      SimpleMathCompare mathCompare = new SimpleMathCompare();
      for (int i = 0; (!containsNode)
              && (i < treeNode.childNodeKeys.size()); i++) {
        String nextKey = treeNode.childNodeKeys.get(i);

        TreeNode nextNode = treeNode.childNodes.get(nextKey);

        Object nextValue = nextNode.getValue();
        // Still the valueType of the node the public call started from, because this helper runs
        // on that node; the child's own valueType is never used.
        if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

          containsNode = true;
        }
      }

      if (!containsNode) {

        ArrayList<String> entryKeys = treeNode.getChildNodeKeys();
        for (int i = 0; (!containsNode) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = treeNode.getChildNode(entryKey);
          containsNode = hasChildNodeValueDeep(theValue, nextNode);
        }
      }


      return containsNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "hasChildNodeValueDeep", "", ex);
    }
  }

  /**
   * determines the maximum depth of {@code treeNode}.
   *
   * @return int - {@code maxDepth}
   */
  public int maxDepth() {

    // Depth counts this node as 1: a lone node returns 1, and a root with one child returns 2.
    return maxDepth(this, 1);
  }

  // depth first
  private int maxDepth(TreeNode rootNode, int currentDepth) {

    int thisDepth = currentDepth;
    for (int i = 0; i < rootNode.childNodeKeys.size(); i++) {
      String nextKey = rootNode.childNodeKeys.get(i);

      TreeNode treeNode = rootNode.childNodes.get(nextKey);

      int nextDepth = maxDepth(treeNode, currentDepth + 1);
      if (nextDepth > thisDepth) {
        thisDepth = nextDepth;
      }
    }

    return thisDepth;
  }

  /**
   * returns the TreeNodes at depth {@code level}.
   *
   * @param level
   * @return ArrayList<TreeNode>
   */
  public ArrayList<TreeNode> nodesAtLevel(int level) {

    // Levels count from 0 here, unlike maxDepth. A tree whose maxDepth() is 3 has nodes at levels
    // 0, 1 and 2. A negative level, or one deeper than the tree, gives an empty list.
    ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>();

    if (level == 0) {
      nodeList.add(this);
    } else {

      for (int i = 0; i < childNodeKeys.size(); i++) {
        String nextKey = childNodeKeys.get(i);

        TreeNode treeNode = childNodes.get(nextKey);

        nodeList.addAll(nodesAtLevel(treeNode, 1, level));
      }
    }

    return nodeList;
  }

  // depth first
  private ArrayList<TreeNode> nodesAtLevel(TreeNode rootNode,
          int treeLevel, int level) {

    ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>();

    if (treeLevel == level) {

      nodeList.add(rootNode);
    } else if (treeLevel < level) {

      for (int i = 0; i < rootNode.childNodeKeys.size(); i++) {
        String nextKey = rootNode.childNodeKeys.get(i);

        TreeNode treeNode = rootNode.childNodes.get(nextKey);

        nodeList.addAll(nodesAtLevel(treeNode, treeLevel + 1, level));
      }
    }

    return nodeList;
  }

  /**
   *
   * @return String
   */
  public String getName() {

    return name;
  }

  /**
   *
   * @return String
   */
  public String getValueType() {
    return valueType;
  }

  public String getValueTypeMD() {
    // Reads the type from the dataset, which may differ from the valueType field. A value must be
    // set before calling.
    return value.getValueType();
  }

  /**
   *
   * @param thisCount
   */
  public void setCount(float thisCount) {

    count = thisCount;
  }

  /**
   *
   * @return float
   */
  public float getCount() {

    return count;
  }

  /**
   *
   * @param theValue
   */
  public void setValue(org.calmebex.eval.metric.MetricDataset theValue) {

    value = theValue;
  }

  /**
   *
   * @return Object
   */
  public Object getValue() {

    if (value != null) {

      // Only the first value of the dataset is exposed. Comparisons and treeValueDeep see nothing
      // beyond it.
      return value.getFirstValue();
    }

    return null;
  }

  /**
   * Get the first child node called {@code nodeName}.
   *
   * @param nodeName
   * @return
   */
  public TreeNode getChildNode(String nodeName) {

    // Returns null both when the name is absent and when it maps to null.
    if (childNodes.containsKey(nodeName)) {
      return childNodes.get(nodeName);
    }

    return null;
  }

  /**
   * Get a descendent node with the name {@code nodeName}.
   *
   * @param nodeName
   * @return TreeNode
   * @throws java.lang.Exception
   */
  public TreeNode getChildNodeDeep(String nodeName) throws Exception {
    try {

      TreeNode childNode = null;
      // Returns this node when its own name matches. Otherwise it returns the first match depth
      // first in child key order, or null.
      if (getName().equals(nodeName)) {
        childNode = this;
      } else {

        ArrayList<String> entryKeys = getChildNodeKeys();
        for (int i = 0; (childNode == null) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = getChildNode(entryKey);
          childNode = getChildNodeDeep(nodeName, nextNode);
        }
      }

      return childNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "getChildNodeDeep", "", ex);
    }
  }

  private TreeNode getChildNodeDeep(String nodeName, TreeNode treeNode)
          throws Exception {
    try {

      TreeNode childNode = null;

      if (treeNode.getName().equals(nodeName)) {
        childNode = treeNode;
      } else {

        ArrayList<String> entryKeys = treeNode.getChildNodeKeys();
        for (int i = 0; (childNode == null) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = treeNode.getChildNode(entryKey);
          childNode = getChildNodeDeep(nodeName, nextNode);
        }
      }

      return childNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "getChildNodeDeep", "", ex);
    }
  }

  /**
   * Get a child node with the value {@code theValue}.
   *
   * @param theValue
   * @return TreeNode - {@code childNode} or null if not found.
   */
  public TreeNode getChildNodeValue(Object theValue) throws Exception {

    TreeNode childNode = null;

    SimpleMathCompare mathCompare = new SimpleMathCompare();
    if (theValue != null) {

      // Only direct children are compared, and the first match in key order is returned.
      for (int i = 0; (childNode == null) && (i < childNodeKeys.size()); i++) {
        String nextKey = childNodeKeys.get(i);

        TreeNode nextNode = childNodes.get(nextKey);

        Object nextValue = nextNode.getValue();
        if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

          childNode = nextNode;
        }
      }
    }

    return childNode;
  }

  /**
   * Get the first descendant node with the value {@code theValue}.
   *
   * @param theValue
   * @return TreeNode - {@code childNode} or null if not found.
   */
  public TreeNode getChildNodeValueDeep(Object theValue) throws Exception {
    try {

      TreeNode childNode = null;

      SimpleMathCompare mathCompare = new SimpleMathCompare();
      // Unlike hasChildNodeValueDeep, there is no null check on theValue, so null is passed
      // straight to mathCompare.
      for (int i = 0; (childNode == null) && (i < childNodeKeys.size()); i++) {
        String nextKey = childNodeKeys.get(i);

        TreeNode nextNode = childNodes.get(nextKey);

        Object nextValue = nextNode.getValue();
        if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

          childNode = nextNode;
        }
      }

      if (childNode == null) {

        ArrayList<String> entryKeys = getChildNodeKeys();
        for (int i = 0; (childNode == null) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = getChildNode(entryKey);
          childNode = getChildNodeValueDeep(theValue, nextNode);
        }
      }

      return childNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "getChildNodeValueDeep", "", ex);
    }
  }

  private TreeNode getChildNodeValueDeep(Object theValue, TreeNode treeNode)
          throws Exception {
    try {

      TreeNode childNode = null;

      SimpleMathCompare mathCompare = new SimpleMathCompare();
      for (int i = 0; (childNode == null)
              && (i < treeNode.childNodeKeys.size()); i++) {
        String nextKey = treeNode.childNodeKeys.get(i);

        TreeNode nextNode = treeNode.childNodes.get(nextKey);

        Object nextValue = nextNode.getValue();
        if (mathCompare.mathCompare(valueType, nextValue, theValue, "EQ")) {

          childNode = nextNode;
        }
      }

      if (childNode == null) {

        ArrayList<String> entryKeys = treeNode.getChildNodeKeys();
        for (int i = 0; (childNode == null) && (i < entryKeys.size()); i++) {
          String entryKey = entryKeys.get(i);

          TreeNode nextNode = treeNode.getChildNode(entryKey);
          childNode = getChildNodeValueDeep(theValue, nextNode);
        }
      }

      return childNode;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error",
              "getChildNodeValueDeep", "", ex);
    }
  }

  /**
   *
   * @return ArrayList<String>
   */
  public ArrayList<String> getChildNodeKeys() {

    return childNodeKeys;
  }

  /**
   * Adds the specified {@code childNode} in this {@code TreeNode}. If the
   * {@code TreeNode} already contains {@code childNode}, returns {@code false}.
   *
   * @param childNode
   * @return boolean - {@code true} if added successfully
   */
  public boolean addChildNode(TreeNode childNode) {

    // Uniqueness is checked only among direct children. The same name may occur at other depths,
    // and the deep lookups then return the first one found. The child is not detached from any
    // earlier parent.
    if (!childNodeKeys.contains(childNode.getName())) {

      childNodes.put(childNode.getName(), childNode);

      childNode.setParent(this);

      childNodeKeys.add(childNode.getName());

      return true;
    } else {

      return false;
    }
  }

  /**
   * Adds the specified {@code childNode} in this {@code TreeNode}. If the
   * {@code TreeNode} already contains {@code childNode}, returns {@code false}.
   *
   * @param childNode
   * @param index
   * @return boolean - {@code true} if added successfully
   */
  public boolean addChildNode(TreeNode childNode, int index) {

    if (!childNodeKeys.contains(childNode.getName())) {

      childNodes.put(childNode.getName(), childNode);

      childNode.setParent(this);
      // An index at or beyond the current size appends. A negative index makes ArrayList.add throw
      // IndexOutOfBoundsException after the map and parent are already updated.
      if (index < childNodeKeys.size()) {
        childNodeKeys.add(index, childNode.name);
      } else {
        childNodeKeys.add(childNode.name);
      }

      return true;
    } else {

      return false;
    }
  }

  /**
   * remove the child node with {@code nodeName}. If the
   * {@code childNodeKeys} does not contain {@code nodeName}
   * returns {@code false}.
   *
   * @param nodeName
   * @return boolean - {@code true} if removed
   */
  public boolean removeChildNode(String nodeName) {

    // The removed node keeps its parent reference. Its subtree is not touched.
    if (childNodeKeys.contains(nodeName)) {

      // nodeName is a String, so List.remove(Object) runs and removes by value, not by index.
      childNodeKeys.remove(nodeName);

      childNodes.remove(nodeName);

      return true;
    } else {

      return false;
    }
  }

  /**
   * The removed children's parent references are left as they were.
   */
  public void clearChildNodes() {

    childNodeKeys.clear();
    childNodes.clear();
  }

  /**
   *
   * @param thisChildNodes
   */
  public void setChildNodes(HashMap<String, TreeNode> thisChildNodes) {

    childNodes = thisChildNodes;

    if ((childNodes == null) || (childNodes.isEmpty())) {
      childNodeKeys = new ArrayList<String>();
    } else {

      // Key order follows the HashMap's iteration order, so any earlier insertion order is lost.
      // The children's parent references are not set here.
      childNodeKeys = new ArrayList<String>(thisChildNodes.keySet());
    }
  }

  /**
   *
   * @param keyList
   * @param thisChildNodes
   */
  public void setChildNodes(ArrayList<String> keyList,
          HashMap<String, TreeNode> thisChildNodes) {

    // Both containers are stored as given. Each key in keyList must map to a node in
    // thisChildNodes, or lookups during traversals return null entries.
    childNodeKeys = keyList;
    childNodes = thisChildNodes;
  }

  /**
   *
   * @return HashMap<String, TreeNode> - childnodes
   */
  public HashMap<String, TreeNode> getChildNodes() {

    return childNodes;
  }

  /**
   *
   * @param theParent
   */
  public void setParent(TreeNode theParent) {

    parent = theParent;
  }

  /**
   *
   * @return TreeNode - parent
   */
  public TreeNode getParent() {

    return parent;
  }

  /**
   * returns the entire tree description.
   *
   * @return String
   */
  @Override
  public String toString() {

    StringBuilder treeDescr = new StringBuilder();
    treeDescr.append("TreeNode Name: ").append(name);

    treeDescr.append("\nValue: ").append(String.valueOf(value)).
            append(" (").append(valueType).append(") :").append(
                    String.valueOf(count));

    treeDescr.append("\nKeys: ").append(String.valueOf(childNodeKeys));

    // Reset on each call, then widened by the helper to the deepest indent printed. A root with
    // grandchildren leaves four spaces. Children print in HashMap order, not key order.
    maxIndent = "  ";
    ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values());
    for (int i = 0; i < childTrees.size(); i++) {
      TreeNode childNode = childTrees.get(i);

      treeDescr.append(toString(childNode, "  "));
    }

    return treeDescr.toString();
  }

  /**
   * returns the tree description.
   *
   * @param rootNode
   * @param indent
   * @return String
   */
  protected String toString(TreeNode rootNode, String indent) {

    String treeDescr = "";
    treeDescr += "\n" + indent + "Name: " + rootNode.name;

    treeDescr += "\n" + indent + "Value: " + String.valueOf(rootNode.value) + " ("
            + rootNode.valueType + ") :" + String.valueOf(rootNode.count);

    treeDescr += "\n" + indent + "Keys: " + String.valueOf(rootNode.childNodeKeys);

    // Records the widest indent reached, for display alignment.
    if (indent.length() > maxIndent.length()) {
      maxIndent = indent;
    }

    ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(rootNode.childNodes.values());
    for (int i = 0; i < childTrees.size(); i++) {
      TreeNode childNode = childTrees.get(i);

      treeDescr += toString(childNode, indent + "  ");
    }

    return treeDescr;
  }

  /**
   * Returns a copy of this TreeNode.
   *
   */
  @Override
  public Object clone() {

    TreeNode cloneTree = new TreeNode(name, valueType, value);
    cloneTree.parent = parent;
    cloneTree.count = count;

    cloneTree.childNodeKeys = (ArrayList) childNodeKeys.clone();
    cloneTree.childNodes = (HashMap) childNodes.clone();

    return cloneTree;
  }
}
