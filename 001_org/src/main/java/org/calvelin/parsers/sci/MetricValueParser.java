/*
 * Writes a MetricValue as a Metric_Value element with an optional Name attribute, a ValueType text
 * child and a Value child that holds the value as serialized by Parsers; parse reverses that
 * layout.
 */
package org.calvelin.parsers.sci;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.metric.MetricValue;
import org.calvelin.parsers.Parsers;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

public class MetricValueParser implements ParserDef{

	public MetricValueParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
	   MetricValue metricValue = (MetricValue)toSerialize;
	   Element rootElem, nextElem;
	   rootElem = XMLFactory.getInstance().createElement("Metric_Value");
	
	   // A null name is left out rather than written as an attribute.
	   if (metricValue.getName() != null) {
		   rootElem.setAttribute("Name", metricValue.getName()); 		
	   }

	   nextElem = XMLFactory.getInstance().createElement("ValueType");
	   nextElem.setText(metricValue.getValueType());
	   rootElem.addContent(nextElem);
	   
	   nextElem = XMLFactory.getInstance().createElement("Value");
	   nextElem.addContent(Parsers.serializeToElement(metricValue.getValue()));
	   rootElem.addContent(nextElem);

	   return rootElem;			
	}
	
	@Override
	public MetricValue parse(Element toParse) throws Exception {
		String type = null;
		MetricValue metricValue = null;
		Element rootElem = toParse;
		if (rootElem.getName().equals("Metric_Value")) {	
			String name = rootElem.getAttributeValue("Name");
			
			Element nextElem = rootElem.getChild("ValueType");
			if (nextElem != null) {
				type = nextElem.getText();
			}
			nextElem = rootElem.getChild("Value");
			if (nextElem != null) {
				// The value is built from the first element child of Value. If Value is absent, or
				// the root is not Metric_Value, the method returns null, and the type stays null
				// when ValueType is missing.
				Object value = Parsers.parse(nextElem.getElementChildAtIndex(0));
				metricValue = MetricValue.toValue(name, type, value);
			}
		}
		return metricValue;
	}
}
