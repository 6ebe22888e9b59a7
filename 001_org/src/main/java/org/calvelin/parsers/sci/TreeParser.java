/*
 * Reads and writes a whole Tree by delegating to TreeNodeParser and renaming the root element to
 * Tree.
 */
package org.calvelin.parsers.sci;

import org.calmebex.def.ParserDef;
import org.calmebex.tree.Tree;
import org.melrafen.abs.Element;

public class TreeParser implements ParserDef{

	public TreeParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
		return serialize((Tree)toSerialize);
	}
	
	public Element serialize(Tree tree) throws Exception {
		TreeNodeParser nodeParser = new TreeNodeParser();
		Element rootElem = nodeParser.serialize(tree);
		// This name makes the node parser construct a Tree at the root, while nested nodes stay
		// TreeNode.
		rootElem.setName("Tree");
		return rootElem;
	}	
	
	@Override
	public Tree parse(Element toParse) throws Exception {
		Tree tree = null;
		Element rootElem = toParse;
		// Any other root name returns null.
		if (rootElem.getName().equals("Tree")) {	
			TreeNodeParser nodeParser = new TreeNodeParser();
			tree = (Tree)nodeParser.parse(rootElem);	
		}
		
		return tree;
	}
}
