/*
 * Converts a Condition to and from XML. serialize writes a "Condition" element with ValueType,
 * Operator and Value children, each only when the matching field is non-null, and parse reads
 * those children back into a new Condition. Values pass through the EvaluateBase conversions keyed
 * on valueType, and fall back to plain strings when a conversion throws.
 */
package org.calmebex.parser;

import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.Condition;
import org.calmebex.eval.EvaluateBase;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class ConditionParser implements ParserDef {
	public Element serialize(Object toSerialize) throws Exception {
		return serialize((Condition)toSerialize);
	}
	
	public Element serialize(Condition condition) throws Exception {
		Element rootElem = XMLFactory.getInstance().createElement("Condition");
		if(condition.valueType != null) {
			Element nextElem = XMLFactory.getInstance().createElement("ValueType");
			nextElem.setText(condition.valueType);
			rootElem.addContent(nextElem);		
		}
		if(condition.op != null) {
			Element nextElem = XMLFactory.getInstance().createElement("Operator");
			nextElem.setText(condition.op);
			rootElem.addContent(nextElem);
		}
		if(condition.value != null) {
			Element nextElem = XMLFactory.getInstance().createElement("Value");
			String nextValue;
			try {
				// When conversion fails, the value is written with String.valueOf, so parse may
				// read it back as a String rather than in its typed form.
				nextValue = EvaluateBase.valueToString(condition.valueType, condition.value);
			} catch(Exception ex) {
				nextValue = String.valueOf(condition.value);
			}
			nextElem.setText(nextValue);
			rootElem.addContent(nextElem);
		}
		return(rootElem);
	}
	
	public Condition parse(Element toParse) throws Exception {
		Condition condition = new Condition();
		Element rootElem = (Element)toParse;
		// The root's name is not checked here; ValueType, Operator and Value children of any
		// element are read, and other children are ignored.
		Vector<Node> elemList = rootElem.getChildren();
		for(int i = 0; i < elemList.size(); i++) {
			Node nextNode = elemList.get(i);
			if(nextNode instanceof Element) {
				Element nextElem = (Element)nextNode;
				switch(nextElem.getName()) {
				case "ValueType" : {
					String nextValue = nextElem.getText();
					condition.valueType = nextValue;
					break;
				}
				case "Operator" : {
					String nextValue = nextElem.getText();
					condition.op = nextValue;
					break;
				}
				case "Value" : {				
					String nextValue = nextElem.getText();
					try {
						// Conversion uses whatever valueType has been read so far, so ValueType
						// must come before Value among the children, as serialize writes them;
						// otherwise, or if conversion throws, the raw text is stored.
						condition.value = EvaluateBase.valueFromString(condition.valueType, nextValue);
					} catch(Exception ex) {
						condition.value = nextValue;			
					}
					break;
				}
				}		
			}
		}
		return(condition);
	}
}
