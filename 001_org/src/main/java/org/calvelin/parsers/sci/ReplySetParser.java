/*
 * Writes a ReplySet as a Reply_Set element with a ValueType text child and a Value child that
 * holds the value as serialized by Parsers; parse rebuilds the set from that layout.
 */
package org.calvelin.parsers.sci;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.metric.ReplySet;
import org.calvelin.parsers.Parsers;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

public class ReplySetParser implements ParserDef{

	public ReplySetParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
	   ReplySet replySet = (ReplySet)toSerialize;
	   Element rootElem, nextElem;
	   rootElem = XMLFactory.getInstance().createElement("Reply_Set");
	
	   nextElem = XMLFactory.getInstance().createElement("ValueType");
	   nextElem.setText(replySet.getValueType());
	   rootElem.addContent(nextElem);
	   
	   nextElem = XMLFactory.getInstance().createElement("Value");
	   nextElem.addContent(Parsers.serializeToElement(replySet.getValue()));
	   rootElem.addContent(nextElem);

	   return rootElem;			
	}
	
	@Override
	public ReplySet parse(Element toParse) throws Exception {
		String type = null;
		ReplySet replySet = null;
		Element rootElem = toParse;
		if (rootElem.getName().equals("Reply_Set")) {	
			
			Element nextElem = rootElem.getChild("ValueType");
			if (nextElem != null) {
				type = nextElem.getText();
			}
			nextElem = rootElem.getChild("Value");
			if (nextElem != null) {
				// Only the first element child of Value is parsed. Without a Value child, or with
				// another root name, null is returned, while a missing ValueType just leaves the
				// type null.
				Object value = Parsers.parse(nextElem.getElementChildAtIndex(0));
				replySet = new ReplySet(type, value);
			}
		}
		return replySet;
	}
}
