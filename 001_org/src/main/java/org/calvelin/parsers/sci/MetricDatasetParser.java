/*
 * Writes a MetricDataset as a Metric_Dataset element that holds an optional Name attribute, its
 * value type, its data and its parameters, with the data and parameters handed to the general
 * Parsers serializer; parse rebuilds the dataset from the same layout.
 */
package org.calvelin.parsers.sci;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.def.ParserDef;
import org.calmebex.eval.metric.MetricDataset;
import org.calvelin.parsers.Parsers;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

public class MetricDatasetParser implements ParserDef{

	public MetricDatasetParser() {
		
	}

	@Override
	public Element serialize(Object toSerialize) throws Exception {
	   MetricDataset metricDataset = (MetricDataset)toSerialize;
	   Element rootElem, nextElem;
	   rootElem = XMLFactory.getInstance().createElement("Metric_Dataset");
	
	   if (metricDataset.getName() != null) {
		   rootElem.setAttribute("Name", metricDataset.getName()); 		
	   }

	   nextElem = XMLFactory.getInstance().createElement("ValueType");
	   nextElem.setText(metricDataset.getValueType());
	   rootElem.addContent(nextElem);
	   
	   nextElem = XMLFactory.getInstance().createElement("Value");
	   // The data is copied into a new ArrayList, which is the form that parse casts back to.
	   nextElem.addContent(Parsers.serializeToElement(new ArrayList(metricDataset.getData())));
	   rootElem.addContent(nextElem);
	   
	   nextElem = XMLFactory.getInstance().createElement("Params_List");
	   nextElem.addContent(Parsers.serializeToElement(metricDataset.getParams()));
	   rootElem.addContent(nextElem);

	   return rootElem;			
	}
	
	@Override
	public MetricDataset parse(Element toParse) throws Exception {
		String name = null;
		String type = null;
		MetricDataset metricDataset = null;
		Element rootElem = toParse;
		if (rootElem.getName().equals("Metric_Dataset")) {	
			name = rootElem.getAttributeValue("Name");
			
			Element nextElem = rootElem.getChild("ValueType");
			if (nextElem != null) {
				type = nextElem.getText();
			}
			nextElem = rootElem.getChild("Value");
			if (nextElem != null) {
				// Only the first element child of Value is read, and it must parse to an ArrayList
				// or the cast fails.
				Object value = Parsers.parse(nextElem.getElementChildAtIndex(0));
				metricDataset = MetricDataset.toDataset(name, type, (ArrayList)value);
			}
			
			// Parameters are applied only once a dataset exists, so a Params_List without a Value
			// element is dropped and the method returns null; a wrong root name also gives null.
			nextElem = rootElem.getChild("Params_List");
			if (nextElem != null) {
				Object value = Parsers.parse(nextElem.getElementChildAtIndex(0));
				if (metricDataset != null)
					metricDataset.setParams((HashMap)value);
			}
		}
		return metricDataset;
	}
}
