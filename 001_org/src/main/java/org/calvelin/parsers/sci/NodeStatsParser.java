/*
 * Converts the min and max fields of NodeStats to and from a Stats element, with each bound held
 * in its own min or max child whose single element child is written and read by Parsers.
 */
package org.calvelin.parsers.sci;

import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.model.NodeStats;
import org.calvelin.parsers.Parsers;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class NodeStatsParser implements ParserDef{

	public NodeStatsParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
	   NodeStats nodeStats = (NodeStats)toSerialize;
	   Element rootElem, nextElem;
	   rootElem = XMLFactory.getInstance().createElement("Stats");
	
	   // Null bounds are skipped, so an element may carry either child, both or neither.
	   if (nodeStats.minValue != null) {
		   nextElem = XMLFactory.getInstance().createElement("min");
		   nextElem.addContent(Parsers.serializeToElement(nodeStats.minValue));
		   rootElem.addContent(nextElem);		 
	   }
	   
	   if (nodeStats.maxValue != null) {
		   nextElem = XMLFactory.getInstance().createElement("max");
		   nextElem.addContent(Parsers.serializeToElement(nodeStats.maxValue));
		   rootElem.addContent(nextElem);		 
	   }
	   return rootElem;			
	}
	
	@Override
	public NodeStats parse(Element toParse) throws Exception {
		// A new NodeStats is always returned, even when the root is not named Stats, in which case
		// no bound is read into it.
		NodeStats nodeStats = new NodeStats();
		Element rootElem = toParse;
		Object value;
		if (rootElem.getName().equals("Stats")) {	
			Vector elemList = rootElem.getChildren();
	      for (int i=0;i<elemList.size();i++) {
               Node nextNode = (Node)elemList.get(i);
               if (nextNode instanceof Element) {
                  Element nextElem = (Element)nextNode;				
					// Children are read in document order, so a repeated min or max overwrites the
					// earlier one, and any other children are ignored.
					if (nextElem.getName().equals("min")){
						value = Parsers.parse(nextElem.getElementChildAtIndex(0));
						nodeStats.minValue = value;
					}
					else if (nextElem.getName().equals("max")) {
						value = Parsers.parse(nextElem.getElementChildAtIndex(0));
						nodeStats.maxValue = value;
					}					
				}
			}	
		}
		return nodeStats;
	}
}
