/*
 * Extends the bag-of-words XML layout with per-word type lists and an optional direction.
 * serialize first builds the plain bag element through BagOfWordsParser, then appends one
 * TypeLists element holding a Types entry for each word that has types, plus a Direction element
 * when one is set. parse reverses this: it takes the name and counts from BagOfWordsParser.parse
 * on the same element, then reads TypeLists and Direction from the root's children.
 */
package org.calmebex.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.model.BagOfWords;
import org.calmebex.model.MetaBagOfWords;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class MetaBagOfWordsParser implements ParserDef {
	public Element serialize(Object toSerialize) throws Exception {
		return serialize((MetaBagOfWords)toSerialize);
	}
	public Element serialize(MetaBagOfWords bagOfWordsAnd) throws Exception {
		BagOfWordsParser bagOfWordsParser = new BagOfWordsParser();
		Element rootElem = bagOfWordsParser.serialize(bagOfWordsAnd);
		HashMap<String, ArrayList<String>> bowTypeSet = bagOfWordsAnd.getTypeSet();
		Element nextElem = XMLFactory.getInstance().createElement("TypeLists");
		rootElem.addContent(nextElem);
		ArrayList<String> keyList = bagOfWordsAnd.getWordOrder();
		// Type lists are written by walking the word order, so a typeSet key that is not in the
		// word order is not serialized, and Types elements follow the same order as the Keyword
		// elements.
		for(int i = 0; i < keyList.size(); i++) {			
			String nextKey = keyList.get(i);		
			if(bowTypeSet.containsKey(nextKey) == true) {
				ArrayList<String> valuesList = bowTypeSet.get(nextKey);		
				Element nextElem2 = XMLFactory.getInstance().createElement("Types");
				// Example: the word "run" with types ["verb", "noun"] becomes a Types element with
				// Name="run" and two Type children.
				nextElem2.setAttribute("Name", nextKey);
				nextElem.addContent(nextElem2);				
				for(int j = 0; j < valuesList.size(); j++) {
					String nextValue = valuesList.get(j);
					Element nextElem3 = XMLFactory.getInstance().createElement("Type");
					nextElem3.setText(nextValue);		
					nextElem2.addContent(nextElem3);
				}	
			}
		}
		String nextKey = bagOfWordsAnd.getDirection();
		if(nextKey != null) {
			nextElem = XMLFactory.getInstance().createElement("Direction");
			nextElem.setText(nextKey);		
			rootElem.addContent(nextElem);		
		}
		return(rootElem);
	}
	public MetaBagOfWords parse(Element toParse) throws Exception {
		MetaBagOfWords bagOfWordsAnd = new MetaBagOfWords();
		BagOfWordsParser bagOfWordsParser = new BagOfWordsParser();
		Element rootElem = (Element)toParse;
		// A root other than "Bag_of_Words" returns an empty MetaBagOfWords without error.
		if(rootElem.getName().equals("Bag_of_Words")) {
			BagOfWords bagOfWords = bagOfWordsParser.parse(toParse);
			bagOfWordsAnd.setName(bagOfWords.getName());
			// Only the name and the count map are taken from the parsed bag; its word order list
			// is not passed on here.
			bagOfWordsAnd.setBagOfWords(bagOfWords.getBagOfWords());		
			Vector<Node> elemList = rootElem.getChildren();
			for(int i = 0; i < elemList.size(); i++) {
				Node nextNode = elemList.get(i);
				if(nextNode instanceof Element) {
					Element nextElem = (Element)nextNode;				
					if(nextElem.getName().equals("TypeLists") == true) {
						Vector<Node> elemList2 = nextElem.getChildren();
						for(int j = 0; j < elemList2.size(); j++) {
							// Non-element children such as text map to null and are skipped, as
							// are elements with other names.
							Element nextElem2 = (elemList2.get(j) instanceof Element) ? (Element)elemList2.get(j) : null;
							if(nextElem2 != null && nextElem2.getName().equals("Types") == true) {
								String nextKey = nextElem2.getAttributeValue("Name");	  					
								ArrayList<String> valuesList = new ArrayList<>();
								Vector<Node> elemList3 = nextElem2.getChildren();
								for(int k = 0; k < elemList3.size(); k++) {
									if(elemList3.get(k) instanceof Element) {
										Element nextElem3 = (Element)elemList3.get(k);
										valuesList.add(nextElem3.getValue());	  					
									}
								}
								bagOfWordsAnd.setTypeSet(nextKey, valuesList);
							}
						}
					}
					else if(nextElem.getName().equals("Direction") == true) {
						String nextValue = nextElem.getText();
						bagOfWordsAnd.setDirection(nextValue);		
					}
				}
			}
		}
		return(bagOfWordsAnd);
	}	
}
