/*
 * Converts a BagOfWords to and from XML. serialize writes a "Bag_of_Words" root holding one "Name"
 * child, then one "Keyword" child per word in the bag's word order, with the word as text and its
 * count in a "Count" attribute. parse reads that same layout back into a new BagOfWords,
 * rebuilding both the count map and the word order.
 */
package org.calmebex.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.model.BagOfWords;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class BagOfWordsParser implements ParserDef {
	public Element serialize(Object toSerialize) throws Exception {
		return serialize((BagOfWords)toSerialize);
	}
	public Element serialize(BagOfWords bagOfWords) throws Exception {
		Element rootElem = XMLFactory.getInstance().createElement("Bag_of_Words");
		String name = bagOfWords.getName();
		HashMap<String, Integer> bow = bagOfWords.getBagOfWords();
		ArrayList<String> keyList = bagOfWords.getWordOrder();
		Element nextElem = XMLFactory.getInstance().createElement("Name");
		nextElem.setText(name);
		rootElem.addContent(nextElem);
		for(int i = 0; i < keyList.size(); i++) {			
			nextElem = XMLFactory.getInstance().createElement("Keyword");
			String nextKey = keyList.get(i);
			// Every word in the order list needs an entry in the count map; a missing one leaves
			// nextCount null, and toString then throws a NullPointerException.
			Integer nextCount = bow.get(nextKey);
			nextElem.setAttribute("Count", nextCount.toString());
			nextElem.setText(nextKey);
			rootElem.addContent(nextElem);
		}
		return(rootElem);
	}
	public BagOfWords parse(Element toParse) throws Exception {
		BagOfWords bagOfWords = new BagOfWords();
		ArrayList<String> wordOrder = new ArrayList<>();
		HashMap<String, Integer> bagOfWordsHash = new HashMap<>();
		Element rootElem = (Element)toParse;
		// Any other root name skips the loop, so the result is an empty bag with no name set
		// rather than an error.
		if(rootElem.getName().equals("Bag_of_Words")) {
			Vector<Node> elemList = rootElem.getChildren();
			for(int i = 0; i < elemList.size(); i++) {
				Node nextNode = elemList.get(i);
				if(nextNode instanceof Element) {
					Element nextElem = (Element)nextNode;
					if(nextElem.getName().equals("Name") == true) {
						String nextKey = nextElem.getText();
						bagOfWords.setName(nextKey);
					}
					else if(nextElem.getName().equals("Keyword") == true) {
						String nextKey = nextElem.getText();
						String countStr = nextElem.getAttributeValue("Count");
						// A missing or non-numeric Count attribute makes Integer.valueOf throw
						// NumberFormatException. A repeated keyword is listed twice in the order,
						// but the map keeps only its last count.
						int nextCount = Integer.valueOf(countStr);
						wordOrder.add(nextKey);					
						bagOfWordsHash.put(nextKey, nextCount);	
					}
				}
			}
		}	
		bagOfWords.setBagOfWords(bagOfWordsHash, wordOrder);
		return(bagOfWords);
	}
}
