/*
 * Reads and writes a whole k-d tree by delegating to KD_TreeNodeParser and changing only the name
 * of the root element.
 */
package org.calvelin.parsers.sci;

import org.calmebex.def.ParserDef;
import org.calmebex.tree.KD_Tree;
import org.melrafen.abs.Element;

public class KD_TreeParser implements ParserDef{

	public KD_TreeParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
	   return serialize((KD_Tree)toSerialize);
	}
	
	public Element serialize(KD_Tree tree) throws Exception {
		KD_TreeNodeParser nodeParser = new KD_TreeNodeParser();
		Element rootElem = nodeParser.serialize(tree);
		// The root name "KD_Tree" makes the node parser build a KD_Tree, while nested nodes keep
		// the name "KD_TreeNode".
		rootElem.setName("KD_Tree");
		return rootElem;
	}	
	
	@Override
	public KD_Tree parse(Element toParse) throws Exception {
		KD_Tree tree = null;
		Element rootElem = toParse;
		// Any other root name yields null.
		if (rootElem.getName().equals("KD_Tree")) {	
			KD_TreeNodeParser nodeParser = new KD_TreeNodeParser();
			tree = (KD_Tree)nodeParser.parse(rootElem);	
		}
		
		return tree;
	}
}
