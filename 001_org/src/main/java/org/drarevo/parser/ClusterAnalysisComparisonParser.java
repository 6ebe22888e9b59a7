/*
 * Writes and reads a cluster comparison model as an Analysis_Comparison_Model element. The model's
 * comparison map holds two kinds of value. Each first analysis maps to a map from metric type to
 * ComparisonSetInfo, whose ComparisonNumeric entries give the local and general scores against a
 * second analysis. One entry holds a list of suggested groups, each a list of names. serialize
 * tells the two kinds apart by value type, and parse rebuilds the same shape, storing the groups
 * under the key Suggestions.
 */
package org.drarevo.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.AnalysisComparisonModel;
import org.drarevo.model.AnalysisModelFactory;
import org.drarevo.model.ComparisonNumeric;
import org.drarevo.model.ComparisonSetInfo;

/**
 * An object of this class is used to serialize and parse a cluster comparison analysis model:
 * for each analysis, the comparisons of each metric with the other analyses, and the suggested groups.
 *
 */
public class ClusterAnalysisComparisonParser implements AnalysisComparisonParserDef {
	// Constants
	public static final String ANALYSISCOMPARISONMODEL = "Analysis_Comparison_Model";
	/**
	 * These element and attribute names are shared by serialize and parse. Renaming one stops
	 * files already written from being read back.
	 */
	public static final String FIRSTANALYSIS 	= "First_Analysis";
	public static final String SECONDANALYSIS 	= "Second_Analysis";
	public static final String METRIC 			= "Metric";
	public static final String SUGGESTIONS 		= "Suggestions";
	public static final String GROUP 			= "Group";
	public static final String NAME 			= "Name";
	public static final String FILES 			= "Files";
	public static final String FILE	 			= "File";

	protected static Logger logger = LoggerHandler.getLogger(ClusterAnalysisComparisonParser.class.getName());

	// Static Initialiser
	static {
		logger.setDebug(false);
	}

	/**
	 * Converts the <code>AnalysisComparisonModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisComparisonModel the comparison model to serialize.
	 * @exception Exception If the object could not be serialized successfully.
	 * @return Element the comparison as xml.
	 * @see #parse(Element, String)
	 */
	public Element serialize(AnalysisComparisonModel theModel) throws Exception {
		try {
			Element rootElement = XMLFactory.getInstance().createElement(ANALYSISCOMPARISONMODEL);
			// The file list always comes first and is written as an empty Files element when it
			// holds no names.
			rootElement.addContent(listElement(FILES, theModel.getFileList()));

			HashMap comparisons = theModel.getComparisons();
			// HashMap order is not fixed, so First_Analysis and Suggestions elements may come out
			// in any order. parse reads them the same way in any order.
			Iterator asIt = comparisons.keySet().iterator();
			while (asIt.hasNext()) {
				String firstAnalysis = (String)asIt.next();
				Object value = comparisons.get(firstAnalysis);
				if (value instanceof HashMap) {
					Element theFirstElement = XMLFactory.getInstance().createElement(FIRSTANALYSIS);
					// The map key becomes the Name attribute. The inner metric map's keys are
					// never written, because parse keys each metric by its metric type again.
					theFirstElement.setAttribute(NAME, firstAnalysis);
					rootElement.addContent(theFirstElement);

					Iterator metricIt = ((HashMap)value).values().iterator();
					while (metricIt.hasNext()) {
						ComparisonSetInfo info = (ComparisonSetInfo)metricIt.next();
						Element theMetricElement = XMLFactory.getInstance().createElement(METRIC);
						theMetricElement.setAttribute(NAME, info.metricType);
						// Values go out through String.valueOf. For example, local 0.5 and general
						// 0.25 become Local="0.5" and General="0.25", which Float.parseFloat in
						// parse reads back as the same floats.
						theMetricElement.setAttribute("Sib", String.valueOf(info.sib));
						theFirstElement.addContent(theMetricElement);
						for (int idx = 0; idx < info.comparisons.size(); idx++) {
							ComparisonNumeric comparison = (ComparisonNumeric)info.comparisons.get(idx);
							Element theSecondElement = XMLFactory.getInstance().createElement(SECONDANALYSIS);
							theSecondElement.setAttribute(NAME, comparison.compareWith);
							theSecondElement.setAttribute("Local", String.valueOf(comparison.local));
							theSecondElement.setAttribute("General", String.valueOf(comparison.general));
							theMetricElement.addContent(theSecondElement);
						}
					}
				}
				else if (value instanceof ArrayList) {
					// the suggested groups
					Element theSuggestionsElement = XMLFactory.getInstance().createElement(SUGGESTIONS);
					// The key this list was stored under is not written, because parse always
					// files the groups under Suggestions.
					rootElement.addContent(theSuggestionsElement);
					ArrayList groups = (ArrayList)value;
					// Each group is itself a list of names and is written with File items, just
					// like the file list.
					for (int idx = 0; idx < groups.size(); idx++)
						theSuggestionsElement.addContent(listElement(GROUP, (ArrayList)groups.get(idx)));
				}
			}
			return rootElement;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "serialize", ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Converts a <code>Element</code> into a <code>AnalysisComparisonModel</code>.
	 *
	 * @param toParse Element the xml node to parse.
	 * @param name String the analysis type of the new <code>AnalysisComparisonModel</code>.
	 * @exception Exception If the object could not be parsed successfully.
	 * @return AnalysisComparisonModel the model recreated from the xml.
	 * @see #serialize(AnalysisComparisonModel)
	 */
	public AnalysisComparisonModel parse(Element toParse, String name) throws Exception {
		try {
			AnalysisComparisonModel theModel =
				AnalysisModelFactory.getInstance().createNewAnalysisComparisonModel(name);
			// This map is set on the model even when the root is null or wrongly named, which
			// leaves the model with an empty comparison map.
			HashMap theComparisons = new HashMap();

			if (toParse != null && toParse.getName().equals(ANALYSISCOMPARISONMODEL)) {
				Vector children = toParse.getChildren();
				for (int idx = 0; idx < children.size(); idx++) {
					if (children.get(idx) instanceof Element) {
						Element child = (Element)children.get(idx);

						if (child.getName().equals(FILES)) {
							theModel.setFileList(parseList(child));
						}
						else if (child.getName().equals(FIRSTANALYSIS)) {
							HashMap metrics = new HashMap();
							// A repeated First_Analysis name replaces the metric map read earlier
							// for that name.
							theComparisons.put(child.getAttributeValue(NAME), metrics);
							Vector metricChildren = child.getChildren();
							for (int i = 0; i < metricChildren.size(); i++) {
								if (metricChildren.get(i) instanceof Element) {
									Element metric = (Element)metricChildren.get(i);
									ComparisonSetInfo info = new ComparisonSetInfo();
									info.metricType = metric.getAttributeValue(NAME);
									// Boolean.parseBoolean returns false for a missing attribute
									// or any text other than true, ignoring case, so Sib then
									// reads as false.
									info.sib = Boolean.parseBoolean(metric.getAttributeValue("Sib"));
									// A metric type that repeats within one analysis replaces the
									// entry read earlier.
									metrics.put(info.metricType, info);
									Vector secondChildren = metric.getChildren();
									for (int j = 0; j < secondChildren.size(); j++) {
										if (secondChildren.get(j) instanceof Element) {
											Element second = (Element)secondChildren.get(j);
											ComparisonNumeric comparison = new ComparisonNumeric();
											comparison.compareWith = second.getAttributeValue(NAME);
											// A missing or non-numeric Local or General attribute
											// makes parseFloat throw. The catch below then logs
											// and rethrows it, so the whole parse fails.
											comparison.local = Float.parseFloat(second.getAttributeValue("Local"));
											comparison.general = Float.parseFloat(second.getAttributeValue("General"));
											info.comparisons.add(comparison);
										}
									}
								}
							}
						}
						else if (child.getName().equals(SUGGESTIONS)) {
							// Groups keep their document order, and each group is read from its
							// own element's children.
							ArrayList groups = new ArrayList();
							Vector groupChildren = child.getChildren();
							for (int i = 0; i < groupChildren.size(); i++) {
								if (groupChildren.get(i) instanceof Element)
									groups.add(parseList((Element)groupChildren.get(i)));
							}
							theComparisons.put(SUGGESTIONS, groups);
						}
					}
				}
			}

			theModel.setComparisons(theComparisons);
			return theModel;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "parse", ex.getMessage());
			throw ex;
		}
	}

	// An element holding a File element for each name
	private Element listElement(String listName, ArrayList names) throws Exception {
		// Item elements are always named File, whichever list they belong to.
		Element theListElement = XMLFactory.getInstance().createElement(listName);
		for (int idx = 0; idx < names.size(); idx++) {
			Element theFileElement = XMLFactory.getInstance().createElement(FILE);
			theFileElement.setText(String.valueOf(names.get(idx)));
			theListElement.addContent(theFileElement);
		}
		return theListElement;
	}

	// The texts of the File elements
	private ArrayList parseList(Element listElement) {
		ArrayList names = new ArrayList();
		Vector children = listElement.getChildren();
		for (int idx = 0; idx < children.size(); idx++) {
			// Takes the text of every element child without checking its name, so Files and Group
			// lists are read the same way.
			if (children.get(idx) instanceof Element)
				names.add(((Element)children.get(idx)).getText());
		}
		return names;
	}
}
