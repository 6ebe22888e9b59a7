package org.calmebex.tree;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
* This class represents a simple Tree Node structure
*
*/
public class Tree extends TreeNode
{
	// Class attributes
    private static final Logger logger = LoggerHandler.getLogger(Tree.class.getName());
	//Initialise Logger debug to false as default
	static { logger.setDebug(false);}

	/**
	* Create a Tree instance with a specified valueType
	* @param theValueType the value type used in the Tree
	*/
	public Tree(String theValueType) throws Exception
	{
		super(theValueType);
		initialise();
	}
	
	/**
	* Create a new Tree instance.
	* @param theName the name of the new Tree
	* @param theValueType the value type of the new Tree
	*/
	public Tree(String theName, String theValueType) 
	{
		super(theName, theValueType);
		initialise();
	}
	
	/**
	* Class init for initialising the class variables to a default state.
	*/
	private void initialise()
	{
		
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
		// String.valueOf prints "null" for an empty value instead of throwing.
		treeDescr.append("\nValue: ").append(String.valueOf(value)).append(" (").append(valueType).append(") :").append(String.valueOf(count));
		
		//Now add all the children
		ArrayList<String> traversed = new ArrayList<String>();
		// The root's name is in traversed before any child is printed.
		traversed.add(name);
		// Children print in HashMap iteration order, not in the order they were added.
		ArrayList<TreeNode> childTrees = new ArrayList<TreeNode>(childNodes.values());
		for (int i = 0; i < childTrees.size(); i++)
		{
			TreeNode childNode = (TreeNode)childTrees.get(i);		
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
		Tree cloneTree = new Tree(name, valueType);
		cloneTree.parent = parent;
		cloneTree.count = count;
		cloneTree.value = value;
		// HashMap.clone is shallow: the clone gets its own map but shares the child node objects.
		// value is shared by reference too.
		cloneTree.childNodes = (HashMap)childNodes.clone();
		
		return cloneTree;
	}
	
}
