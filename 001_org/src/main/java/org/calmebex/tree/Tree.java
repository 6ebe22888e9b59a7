/*
 * General tree root built on TreeNode. It adds clearing of the child map, a text dump that starts
 * with the root's own name, value, type and count and then prints each child via the inherited
 * indented toString, and a copying clone.
 */
package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class Tree extends TreeNode {
	private static final Logger logger = LoggerHandler.getLogger(Tree.class.getName());
	static {
		logger.setDebug(false);
	}
	
	public Tree(String theValueType) throws Exception {
		super(theValueType);
		initialise();
	}

	public Tree(String theName, String theValueType) {
		super(theName, theValueType);
		initialise();
	}

	//--- initialise.
	////------------------------------------------------------------------
	private void initialise() {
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
		treeDescr.append("Root Tree Name: ").append(name);
		// Example: value 5, valueType "Integer" and count 3 give "\nValue: 5 (Integer) :3"; a null
		// value prints as "null".
		treeDescr.append("\nValue: ").append(String.valueOf(value)).append(" (").append(valueType).append(") :").append(String.valueOf(count));
		// Children print in childNodes.values() iteration order, not in childNodeKeys order.
		ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values());
		for(int i = 0; i < childTrees.size(); i++) {
			TreeNode childNode = (TreeNode)childTrees.get(i);
			treeDescr.append(toString(childNode, "  "));
		}
		return(treeDescr.toString());
    }

	//--- clone.
	////------------------------------------------------------------------    
    public Object clone() {
    	Tree cloneTree = new Tree(name, valueType);
    	cloneTree.parent = parent;
    	cloneTree.count = count;
    	cloneTree.value = value;
    	// The map clone is shallow, so the copy shares its child nodes with this tree.
    	cloneTree.childNodes = (HashMap)childNodes.clone();
   		return(cloneTree);
    }
}
