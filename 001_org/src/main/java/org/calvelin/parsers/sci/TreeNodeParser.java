/*
 * Converts a tree of nodes to and from nested XML elements, where each node carries optional Name
 * and Type attributes, an optional Value, a Count and one nested element per child. Serializing
 * walks the children recursively by key, and parsing picks the node class from the element name,
 * then reads the children in document order. Subclasses extend both directions, and the recursion
 * goes through the overridable methods so that their extra fields reach every level.
 */
package org.calvelin.parsers.sci;

import java.util.ArrayList;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.tree.KD_Tree;
import org.calmebex.tree.KD_TreeNode;
import org.calmebex.tree.Tree;
import org.calmebex.tree.TreeNode;
import org.calvelin.parsers.Parsers;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class TreeNodeParser implements ParserDef{

	public TreeNodeParser() {}
	
	@Override
	public Element serialize(Object toSerialize) throws Exception {
		return serialize((TreeNode)toSerialize);
	}
	
	public Element serialize(TreeNode treeNode) throws Exception {
		Element rootElem = XMLFactory.getInstance().createElement("TreeNode");
		if (treeNode.getName() != null) {
			rootElem.setAttribute("Name",treeNode.getName()); 
		}	
		if (treeNode.getValueType() != null) {
			rootElem.setAttribute("Type",treeNode.getValueType()); 
		}

		Element nextElem;
		if (treeNode.getValue() != null) {
			
			nextElem = XMLFactory.getInstance().createElement("Value");
			nextElem.addContent(Parsers.serializeToElement(treeNode.getValue()));
		   rootElem.addContent(nextElem);		
		}
	
		nextElem = XMLFactory.getInstance().createElement("Count");
		nextElem.setText(String.valueOf(treeNode.getCount()));
		rootElem.addContent(nextElem);
				
		ArrayList keyList = treeNode.getChildNodeKeys();
		for (int i = 0; i < keyList.size(); i++) {
			String nextKey = (String)keyList.get(i);
			TreeNode nextTreeNode = treeNode.getChildNode(nextKey);
			// Casting to Object selects the virtual serialize, so a subclass override handles each
			// child as well as the root.
			rootElem.addContent(serialize((Object)nextTreeNode)); 
		}

		return rootElem;
	}
	
	@Override
	public TreeNode parse(Element toParse) throws Exception {
		TreeNode treeNode = null;
		Element rootElem = toParse;
		// The pattern accepts exactly Tree, TreeNode, KD_Tree and KD_TreeNode, and any other name
		// returns null.
		if (rootElem.getName().matches("(KD_)?Tree(Node)?")) {	
			String name = rootElem.getAttributeValue("Name");
			String valueType = rootElem.getAttributeValue("Type");
			if (rootElem.getName().equals("Tree")) {
				treeNode = new Tree(name, valueType);
			}
			else if (rootElem.getName().equals("KD_Tree")) {
				// The k-d nodes start with 0 and null arguments, and KD_TreeNodeParser then sets
				// their bucket size, evaluators and statistics from the same element.
				treeNode = new KD_Tree(name, 0, valueType, null, null);
			}
			else if (rootElem.getName().equals("KD_TreeNode")) {
				treeNode = new KD_TreeNode(name, 0, valueType, null, null);
			}
			else {
				treeNode = new TreeNode(name,valueType);
			}
			
			Vector elemList = rootElem.getChildren();
	      for (int i=0;i<elemList.size();i++) {
               Node nextNode = (Node)elemList.get(i);
               if (nextNode instanceof Element) {
                  Element nextElem = (Element)nextNode;				
			
					if (nextElem.getName().equals("Value")) {
						Object nodeValue = Parsers.parse(nextElem.getElementChildAtIndex(0));
						// The parsed value is wrapped by MetricDataset.toDataset before it is
						// stored.
						treeNode.setValue(MetricDataset.toDataset(nodeValue));		   
					}
					else if (nextElem.getName().equals("Count")) {
						treeNode.setCount(Float.parseFloat(nextElem.getText()));
					}
					else if (nextElem.getName().matches("(KD_)?Tree(Node)?")) {
						treeNode.addChildNode(parse(nextElem));
					}	
				}
	      }	
		}
		return treeNode;
	}
}
